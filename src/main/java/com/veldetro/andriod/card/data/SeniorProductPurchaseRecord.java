/*
 * Carries the result of a premium product request in one object: word progress counts, a success
 * flag with a message and message type, whether new words can be added, and the product's
 * purchase, expiry and trial details. Fields are independent and are read or written only through
 * their paired accessors, so whoever fills the record must keep them consistent.
 */
package com.veldetro.andriod.card.data;

public class SeniorProductPurchaseRecord 
{
	/**
	 * The four count fields have no initializer and so start at Java's default of 0.
	 */
	private int iAllWordCount;
	private int iFinishWordCount;
	private int iTodayShouldStudyWordCount;
	private int iTodayLeaveWordCount;
	
	private boolean status_can_add_new_words = false;
	private boolean bSuccess = false;
	/**
	 * Starts at 1, not 0, so code reading the message type before any setter runs gets 1.
	 */
	private int iMessageType = 1;
	private String strMessage = "";
	
	
	/**
	 * These product fields match the list record's fields by name and starting value, apart from
	 * the trial field and the list record's purchase list.
	 */
	private int iProductId = 0;
	private boolean bPurchase = false;
	private int iPurchase_type = 0;
	private String strPurchaseType = "";
	private long lgPurchaseDate = 0;
	private long lgExpires_at = 0;
	private int iExpires_days = 0;
	/**
	 * This is a boolean here, while the list record keeps trial status as an int with three values
	 * (-1, 0, 1). Copying one into the other must map those values, and a boolean cannot tell the
	 * -1 and 0 cases apart.
	 */
	private boolean bCan_try = false;
	private long lgTry_date = 0;
	private String strTitle = "";
	private String strProductDesc = "";
	private int iCanTryWordGroupCount = 0;
	
	
	public int getiAllWordCount() {
		return iAllWordCount;
	}
	public void setiAllWordCount(int iAllWordCount) {
		this.iAllWordCount = iAllWordCount;
	}
	public int getiFinishWordCount() {
		return iFinishWordCount;
	}
	public void setiFinishWordCount(int iFinishWordCount) {
		this.iFinishWordCount = iFinishWordCount;
	}
	public int getiTodayShouldStudyWordCount() {
		return iTodayShouldStudyWordCount;
	}
	public void setiTodayShouldStudyWordCount(int iTodayShouldStudyWordCount) {
		this.iTodayShouldStudyWordCount = iTodayShouldStudyWordCount;
	}
	public int getiTodayLeaveWordCount() {
		return iTodayLeaveWordCount;
	}
	public void setiTodayLeaveWordCount(int iTodayLeaveWordCount) {
		this.iTodayLeaveWordCount = iTodayLeaveWordCount;
	}
	public boolean isStatus_can_add_new_words() {
		return status_can_add_new_words;
	}
	public void setStatus_can_add_new_words(boolean status_can_add_new_words) {
		this.status_can_add_new_words = status_can_add_new_words;
	}
	public int getiMessageType() {
		return iMessageType;
	}
	public void setiMessageType(int iMessageType) {
		this.iMessageType = iMessageType;
	}
	public String getStrMessage() {
		return strMessage;
	}
	public void setStrMessage(String strMessage) {
		this.strMessage = strMessage;
	}
	public int getiProductId() {
		return iProductId;
	}
	public void setiProductId(int iProductId) {
		this.iProductId = iProductId;
	}
	public boolean isbSuccess() {
		return bSuccess;
	}
	public void setbSuccess(boolean bSuccess) {
		this.bSuccess = bSuccess;
	}
	public boolean isbPurchase() {
		return bPurchase;
	}
	public void setbPurchase(boolean bPurchase) {
		this.bPurchase = bPurchase;
	}
	public int getiPurchase_type() {
		return iPurchase_type;
	}
	public void setiPurchase_type(int iPurchase_type) {
		this.iPurchase_type = iPurchase_type;
	}
	public long getLgPurchaseDate() {
		return lgPurchaseDate;
	}
	public void setLgPurchaseDate(long lgPurchaseDate) {
		this.lgPurchaseDate = lgPurchaseDate;
	}
	public long getLgExpires_at() {
		return lgExpires_at;
	}
	public void setLgExpires_at(long lgExpires_at) {
		this.lgExpires_at = lgExpires_at;
	}
	public int getiExpires_days() {
		return iExpires_days;
	}
	public void setiExpires_days(int iExpires_days) {
		this.iExpires_days = iExpires_days;
	}
	public boolean isbCan_try() {
		return bCan_try;
	}
	public void setbCan_try(boolean bCan_try) {
		this.bCan_try = bCan_try;
	}
	public long getLgTry_date() {
		return lgTry_date;
	}
	public void setLgTry_date(long lgTry_date) {
		this.lgTry_date = lgTry_date;
	}
	public String getStrPurchaseType() {
		return strPurchaseType;
	}
	public void setStrPurchaseType(String strPurchaseType) {
		this.strPurchaseType = strPurchaseType;
	}
	public String getStrTitle() {
		return strTitle;
	}
	public void setStrTitle(String strTitle) {
		this.strTitle = strTitle;
	}
	public String getStrProductDesc() {
		return strProductDesc;
	}
	public void setStrProductDesc(String strProductDesc) {
		this.strProductDesc = strProductDesc;
	}
	public int getiCanTryWordGroupCount() {
		return iCanTryWordGroupCount;
	}
	public void setiCanTryWordGroupCount(int iCanTryWordGroupCount) {
		this.iCanTryWordGroupCount = iCanTryWordGroupCount;
	}
	
	
}
