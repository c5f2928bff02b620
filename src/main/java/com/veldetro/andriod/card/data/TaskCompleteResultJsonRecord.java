/*
 * Holds the outcome of completing a task: message, session string, message type, success flag and
 * tips text.
 */
package com.veldetro.andriod.card.data;

public class TaskCompleteResultJsonRecord {
	
	
	/**
	 * These four fields have no access modifier, so other classes in this package can read and
	 * write them directly without the accessors. Only the tips field is private.
	 */
	String strMessage = "";
	String strSession = "";
	int iMessageType = 0;
	boolean bUsccess = false;
	
	private String strTips = "";
	
	
	public String getStrSession() {
		return strSession;
	}
	public void setStrSession(String strSession) {
		this.strSession = strSession;
	}
	public String getStrMessage() {
		return strMessage;
	}
	public void setStrMessage(String strMessage) {
		this.strMessage = strMessage;
	}
	public int getiMessageType() {
		return iMessageType;
	}
	public void setiMessageType(int iMessageType) {
		this.iMessageType = iMessageType;
	}
	public boolean isbUsccess() {
		return bUsccess;
	}
	public void setbUsccess(boolean bUsccess) {
		this.bUsccess = bUsccess;
	}
	public String getStrTips() {
		return strTips;
	}
	public void setStrTips(String strTips) {
		this.strTips = strTips;
	}
	
	
	
}
