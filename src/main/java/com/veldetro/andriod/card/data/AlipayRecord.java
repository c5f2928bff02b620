/*
 * Stores one payment-related entry as a mutable bean: an amount, two int values, an item id, title
 * and description text, and an auto-get flag. Each getter and setter copies only its own field.
 */
package com.veldetro.andriod.card.data;

public class AlipayRecord {

	/**
	 * A float, so decimal amounts such as 0.1 are not held exactly.
	 */
	private float fMoney = 0.0f;
	
	private int iKnife = 0;
	
	private int iLevel = 0;
	
	private String strItemId = "";

	private String strTitle = "";
	
	private String strDaoDesc = "";
	
	/**
	 * Stays false unless setbAutoGet(true) is called.
	 */
	private boolean bAutoGet =false;
	
	public float getfMoney() {
		return fMoney;
	}

	public void setfMoney(float fMoney) {
		this.fMoney = fMoney;
	}

	public int getiKnife() {
		return iKnife;
	}

	public void setiKnife(int iKnife) {
		this.iKnife = iKnife;
	}

	public String getStrItemId() {
		return strItemId;
	}

	public void setStrItemId(String strItemId) {
		this.strItemId = strItemId;
	}

	public int getiLevel() {
		return iLevel;
	}

	public void setiLevel(int iLevel) {
		this.iLevel = iLevel;
	}

	public String getStrDaoDesc() {
		return strDaoDesc;
	}

	public void setStrDaoDesc(String strDaoDesc) {
		this.strDaoDesc = strDaoDesc;
	}

	public String getStrTitle() {
		return strTitle;
	}

	public void setStrTitle(String strTitle) {
		this.strTitle = strTitle;
	}

	public boolean isbAutoGet() {
		return bAutoGet;
	}

	public void setbAutoGet(boolean bAutoGet) {
		this.bAutoGet = bAutoGet;
	}
	

}
