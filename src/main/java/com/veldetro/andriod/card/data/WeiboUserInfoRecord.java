/*
 * Carries a user's numeric id, nickname, gender, access token, expiry string, error code, login
 * type and profile image URL. The accessors are plain except one: setting the error code can also
 * raise the token-expired flag, so isbTokenExpired reflects the server code only after
 * setStrErrorCode has been called with it.
 */
package com.veldetro.andriod.card.data;

import android.text.TextUtils;

public class WeiboUserInfoRecord {
	long lgUserId = 0;
	String nickName = "";
	String gender = "";
	
	private String strAToken = "";
	private String strExpires_at = "";
	private String strErrorCode = "";
	private boolean bTokenExpired = false;
	/**
	 * Login type defaults to 1 here, unlike the int default of 0 used elsewhere.
	 */
	private int iLoginType = 1;
	private String strprofile_image_url = "";
	
	public long getLgUserId() {
		return lgUserId;
	}
	public void setLgUserId(long lgUserId) {
		this.lgUserId = lgUserId;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	
	public String getStrAToken() {
		return strAToken;
	}
	public void setStrAToken(String aToken) {
		this.strAToken = aToken;
	}
	public String getStrExpires_at() {
		return strExpires_at;
	}
	public void setStrExpires_at(String strExpires_at) {
		this.strExpires_at = strExpires_at;
	}
	public String getStrErrorCode() {
		return strErrorCode;
	}
	/**
	 * TextUtils.isEmpty is checked first, so a null code never reaches equals. The flag is only
	 * ever raised here, never cleared: a later empty, null or different code leaves an earlier
	 * true, and only setbTokenExpired(false) resets it.
	 */
	public void setStrErrorCode(String strErrorCode) {
		this.strErrorCode = strErrorCode;
		// error code 21315 marks an expired token
		if (!TextUtils.isEmpty(this.strErrorCode)) {
			if (this.strErrorCode.equals("21315")) {
				bTokenExpired = true;
			}
		}
	}
	public boolean isbTokenExpired() {
		return bTokenExpired;
	}
	public void setbTokenExpired(boolean bTokenExpired) {
		this.bTokenExpired = bTokenExpired;
	}
	public int getiLoginType() {
		return iLoginType;
	}
	public void setiLoginType(int iLoginType) {
		this.iLoginType = iLoginType;
	}
	public String getStrprofile_image_url() {
		return strprofile_image_url;
	}
	public void setStrprofile_image_url(String strprofile_image_url) {
		this.strprofile_image_url = strprofile_image_url;
	}
}
