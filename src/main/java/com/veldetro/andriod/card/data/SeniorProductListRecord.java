/*
 * Holds one premium product entry as plain state: title, description, word count, purchase status
 * and timing, trial status, and a list of purchase records. Each field is read and written through
 * a matching getter and setter, with no checks between fields. Every field starts at an empty
 * string, zero, false or an empty list, except the trial field, which starts at -1.
 */
package com.veldetro.andriod.card.data;

import java.util.ArrayList;

public class SeniorProductListRecord {
	
	private String strTitle = "";
	private int iProductId = 0;
	private String strProductDesc = "";
	private int iAllWordCount = 0;
	private boolean bPurchase = false;
	private int iPurchase_type = 0;
	private String strPurchaseType = "";
	private long lgPurchaseDate = 0;
	private long lgExpires_at = 0;
	private int iExpires_days = 0;
	private int iCan_try = -1;// -1: 没有试用,0 已经试用过，不能再试用,1 可以试用
	private long lgTry_date = 0;
	private int iCanTryWordGroupCount = 0;
	
	/**
	 * Starts as an empty list, so a record that never receives one still returns a usable list
	 * rather than null.
	 */
	private ArrayList<PurchaseInfoRecord> PurchaseInfoRecordList = new ArrayList<PurchaseInfoRecord>();
	
	public String getStrTitle() {
		return strTitle;
	}
	public void setStrTitle(String strTitle) {
		this.strTitle = strTitle;
	}
	
	public int getiProductId() {
		return iProductId;
	}
	public void setiProductId(int iProductId) {
		this.iProductId = iProductId;
	}
	public String getStrProductDesc() {
		return strProductDesc;
	}
	public void setStrProductDesc(String strProductDesc) {
		this.strProductDesc = strProductDesc;
	}
	public int getiAllWordCount() {
		return iAllWordCount;
	}
	public void setiAllWordCount(int iAllWordCount) {
		this.iAllWordCount = iAllWordCount;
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
	public long getLgTry_date() {
		return lgTry_date;
	}
	public void setLgTry_date(long lgTry_date) {
		this.lgTry_date = lgTry_date;
	}
	/**
	 * Returns the stored list itself, so adding to or removing from the result changes this
	 * record's contents.
	 */
	public ArrayList<PurchaseInfoRecord> getPurchaseInfoRecordList() {
		return PurchaseInfoRecordList;
	}
	/**
	 * Stores the caller's list reference as given, with no copy and no null check. Later changes
	 * to that list show up here, and passing null makes the getter return null.
	 */
	public void setPurchaseInfoRecordList(
			ArrayList<PurchaseInfoRecord> purchaseInfoRecordList) {
		PurchaseInfoRecordList = purchaseInfoRecordList;
	}
	public String getStrPurchaseType() {
		return strPurchaseType;
	}
	public void setStrPurchaseType(String strPurchaseType) {
		this.strPurchaseType = strPurchaseType;
	}
	public int getiCan_try() {
		return iCan_try;
	}
	public void setiCan_try(int iCan_try) {
		this.iCan_try = iCan_try;
	}
	public int getiCanTryWordGroupCount() {
		return iCanTryWordGroupCount;
	}
	public void setiCanTryWordGroupCount(int iCanTryWordGroupCount) {
		this.iCanTryWordGroupCount = iCanTryWordGroupCount;
	}
	
}
