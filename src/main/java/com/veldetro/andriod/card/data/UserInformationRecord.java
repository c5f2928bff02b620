/*
 * Holds a user's login type, user name, session, password, profile image URL and sex code as a
 * plain mutable bean, with one unchecked getter and setter per field.
 */
package com.veldetro.andriod.card.data;

public class UserInformationRecord {
	private int iLoginType;
	private String strUser;
	private String strSession;
	private String strPassword;
	
	private String strprofile_image_url = "";
	/**
	 * The image URL starts empty and the sex code starts at 3, so an unfilled record returns
	 * those; user, session and password start null.
	 */
	private int iSex = 3;
	
	public String getStrUser () {
		return strUser;
	}
	public void setStrUser (String user) {
		strUser = user;
	}
	
	public String getStrSession() {
		return strSession;
	}

	public void setStrSession(String session) {
		this.strSession = session;
	}
	
	public int getiLoginType() {
		return iLoginType;
	}
	public void setiLoginType(int iLoginType) {
		this.iLoginType = iLoginType;
	}
	public String getStrPassword() {
		return strPassword;
	}
	public void setStrPassword(String strPassword) {
		this.strPassword = strPassword;
	}
	public String getStrprofile_image_url() {
		return strprofile_image_url;
	}
	public void setStrprofile_image_url(String strprofile_image_url) {
		this.strprofile_image_url = strprofile_image_url;
	}
	public int getiSex() {
		return iSex;
	}
	public void setiSex(int iSex) {
		this.iSex = iSex;
	}
}
