/*
 * Holds a reply for a daka action: status text and id, a message with its type and success flag,
 * Winxin title and URL, and action, image, name and share text. Every field is public and also has
 * an accessor pair; both routes read and write the same field. No method derives one field from
 * another.
 */
package com.veldetro.andriod.card.data;

public class DakaRecord {
	public String strpreview_image = "";
	/**
	 * Free text rather than an enum; no value is checked here.
	 */
	public String status = "";
	/**
	 * Defaults to 0, so an unset id cannot be told apart from an id of 0 by value alone.
	 */
	public int daka_id = 0;
	public int iMessageType = 0;
	/**
	 * Starts false; only setbSuccess or a direct write turns it true.
	 */
	public boolean bSuccess = false;
	public String strMessage = "";
	/**
	 * The Winxin title and URL are set apart from strshare_url; nothing keeps them in step.
	 */
	public String strWinxinTitile = "";
	public String strWinxinUrl = "";
	/**
	 * The action link and action name are independent strings; setting one leaves the other as it
	 * was.
	 */
	public String straction_link ="";
	public String straction_name ="";
	public String strdescription ="";
	public String strimg_url ="";
	public String strname ="";
	public String strshare_url ="";
	
	public String getStrpreview_image() {
		return strpreview_image;
	}
	public void setStrpreview_image(String strpreview_image) {
		this.strpreview_image = strpreview_image;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public int getDaka_id() {
		return daka_id;
	}
	public void setDaka_id(int daka_id) {
		this.daka_id = daka_id;
	}
	public int getiMessageType() {
		return iMessageType;
	}
	public void setiMessageType(int iMessageType) {
		this.iMessageType = iMessageType;
	}
	public boolean isbSuccess() {
		return bSuccess;
	}
	public void setbSuccess(boolean bSuccess) {
		this.bSuccess = bSuccess;
	}
	public String getStrMessage() {
		return strMessage;
	}
	public void setStrMessage(String strMessage) {
		this.strMessage = strMessage;
	}
	public String getStraction_link() {
		return straction_link;
	}
	public void setStraction_link(String straction_link) {
		this.straction_link = straction_link;
	}
	public String getStraction_name() {
		return straction_name;
	}
	public void setStraction_name(String straction_name) {
		this.straction_name = straction_name;
	}
	public String getStrdescription() {
		return strdescription;
	}
	public void setStrdescription(String strdescription) {
		this.strdescription = strdescription;
	}
	public String getStrimg_url() {
		return strimg_url;
	}
	public void setStrimg_url(String strimg_url) {
		this.strimg_url = strimg_url;
	}
	public String getStrname() {
		return strname;
	}
	public void setStrname(String strname) {
		this.strname = strname;
	}
	public String getStrshare_url() {
		return strshare_url;
	}
	public void setStrshare_url(String strshare_url) {
		this.strshare_url = strshare_url;
	}
	public String getStrWinxinTitile() {
		return strWinxinTitile;
	}
	public void setStrWinxinTitile(String strWinxinTitile) {
		this.strWinxinTitile = strWinxinTitile;
	}
	public String getStrWinxinUrl() {
		return strWinxinUrl;
	}
	public void setStrWinxinUrl(String strWinxinUrl) {
		this.strWinxinUrl = strWinxinUrl;
	}

}
