/*
 * Holds one ad or wisdom-sentence entry as a plain mutable bean: image URLs and local paths, link,
 * item and loading ids, a price, display counters, wisdom text and two commodity titles. Every
 * field starts as an empty string, 0 or false, so a getter returns non-null text unless a setter
 * was handed null. Each getter and setter reads or writes only its own field. No method derives
 * one field from another, so whoever fills the record decides how the counters and flags relate.
 */
package com.veldetro.andriod.card.data;

public class AdOrWisdomRecord {

	
	
    
	
	/**
	 * Starts false, so a freshly built record reports no ad until setbHaveAd(true) is called.
	 */
	private boolean bHaveAd = false;
	
	/**
	 * strImageUrl and strImageInfoUrl are separate from the New pair below; no setter copies one
	 * URL into another.
	 */
	private String strImageUrl = "";
    
	private String strImageInfoUrl = "";
	
	private String strImageNewUrl ="";
	
	private String strImageNewInfoUrl ="";
	
	/**
	 * Local paths start empty and are not derived from any URL; each must be set on its own.
	 */
	private String strLocalImagePath = "";	
	
	private String strLocalImageInfoPath = "";
	
	/**
	 * Stored exactly as given; this class checks it against no fixed set of values.
	 */
	private String image_module = "";
	
	private String strLinkUrl = "";
	
	private String strItemId = "";
	
	/**
	 * Kept as text, so no parsing or rounding happens here and any string is accepted.
	 */
	private String strOrderPrice ="";
	
	/**
	 * Defaults to false, like bHaveAd; only setbJumpDisplay changes it.
	 */
	private boolean bJumpDisplay = false;
	
	private String strLoadingId = "";
	
	//计数次数统计
	private int iShowPanCount = 0;//计算转盘个数限制
	
	/**
	 * These counters change only through their setters: nothing here increments them, clamps them
	 * or compares iShowTimes with iMaxShowTimes.
	 */
	private int iShowTimes = 0;
	
	private int iMaxShowTimes = 0;  //最大显示多少次
	
	private int iClickCount = 0;
	
	private int iDisplayCount = 0;
	
	/**
	 * A value of 0 is simply the unset default; this class gives 0 no special meaning.
	 */
	private int iclick_times_to_hide = 0;
	
	/**
	 * Stored as given, with no unit conversion or range check.
	 */
	private int show_interval = 0;
	
	//智慧口诀
	private String strWisdomSentence = "";
    
	/**
	 * Wisdom fields are independent of bHaveAd and the image fields, so one record can carry ad
	 * data and wisdom text at the same time.
	 */
	private String strWisdomMean = "";
	
	private String strWisdomUserName = "";
	
	/**
	 * Defaults to 0, so records never given an order all tie at 0 if sorted by it.
	 */
	private int iOrder = 0;
	
	/**
	 * The two commodity titles are separate strings; neither is built from the other.
	 */
	private String strCommodityTitle1 = "";
	
	private String strCommodityTitle2 = "";

	public String getStrImageInfoUrl() {
		return strImageInfoUrl;
	}

	public void setStrImageInfoUrl(String strImageInfoUrl) {
		this.strImageInfoUrl = strImageInfoUrl;
	}

	public String getStrImageNewUrl() {
		return strImageNewUrl;
	}

	public void setStrImageNewUrl(String strImageNewUrl) {
		this.strImageNewUrl = strImageNewUrl;
	}

	public String getStrImageNewInfoUrl() {
		return strImageNewInfoUrl;
	}

	public void setStrImageNewInfoUrl(String strImageNewInfoUrl) {
		this.strImageNewInfoUrl = strImageNewInfoUrl;
	}

	public String getStrLocalImageInfoPath() {
		return strLocalImageInfoPath;
	}

	public void setStrLocalImageInfoPath(String strLocalImageInfoPath) {
		this.strLocalImageInfoPath = strLocalImageInfoPath;
	}

	public String getImage_module() {
		return image_module;
	}

	public void setImage_module(String image_module) {
		this.image_module = image_module;
	}

	public String getStrLocalImagePath() {
		return strLocalImagePath;
	}

	public void setStrLocalImagePath(String strLocalImagePath) {
		this.strLocalImagePath = strLocalImagePath;
	}

	public String getStrOrderPrice() {
		return strOrderPrice;
	}

	public void setStrOrderPrice(String strOrderPrice) {
		this.strOrderPrice = strOrderPrice;
	}

	public boolean isbJumpDisplay() {
		return bJumpDisplay;
	}

	public void setbJumpDisplay(boolean bJumpDisplay) {
		this.bJumpDisplay = bJumpDisplay;
	}

	public String getStrLoadingId() {
		return strLoadingId;
	}

	public void setStrLoadingId(String strLoadingId) {
		this.strLoadingId = strLoadingId;
	}

	public String getStrItemId() {
		return strItemId;
	}

	public void setStrItemId(String strItemId) {
		this.strItemId = strItemId;
	}

	public int getiClickCount() {
		return iClickCount;
	}

	public void setiClickCount(int iClickCount) {
		this.iClickCount = iClickCount;
	}

	public int getiDisplayCount() {
		return iDisplayCount;
	}

	public void setiDisplayCount(int iDisplayCount) {
		this.iDisplayCount = iDisplayCount;
	}

	public int getIclick_times_to_hide() {
		return iclick_times_to_hide;
	}

	public void setIclick_times_to_hide(int iclick_times_to_hide) {
		this.iclick_times_to_hide = iclick_times_to_hide;
	}

	public int getiMaxShowTimes() {
		return iMaxShowTimes;
	}

	public void setiMaxShowTimes(int iMaxShowTimes) {
		this.iMaxShowTimes = iMaxShowTimes;
	}

	public int getShow_interval() {
		return show_interval;
	}

	public void setShow_interval(int show_interval) {
		this.show_interval = show_interval;
	}

	public int getiShowTimes() {
		return iShowTimes;
	}

	public void setiShowTimes(int iShowTimes) {
		this.iShowTimes = iShowTimes;
	}

	public int getiShowPanCount() {
		return iShowPanCount;
	}

	public void setiShowPanCount(int iShowPanCount) {
		this.iShowPanCount = iShowPanCount;
	}

	public boolean isbHaveAd() {
		return bHaveAd;
	}

	public void setbHaveAd(boolean bHaveAd) {
		this.bHaveAd = bHaveAd;
	}

	public String getStrImageUrl() {
		return strImageUrl;
	}

	public void setStrImageUrl(String strImageUrl) {
		this.strImageUrl = strImageUrl;
	}

	public String getStrLinkUrl() {
		return strLinkUrl;
	}

	public void setStrLinkUrl(String strLinkUrl) {
		this.strLinkUrl = strLinkUrl;
	}

	public String getStrWisdomSentence() {
		return strWisdomSentence;
	}

	public void setStrWisdomSentence(String strWisdomSentence) {
		this.strWisdomSentence = strWisdomSentence;
	}

	public String getStrWisdomMean() {
		return strWisdomMean;
	}

	public void setStrWisdomMean(String strWisdomMean) {
		this.strWisdomMean = strWisdomMean;
	}

	public String getStrWisdomUserName() {
		return strWisdomUserName;
	}

	public void setStrWisdomUserName(String strWisdomUserName) {
		this.strWisdomUserName = strWisdomUserName;
	}

	public int getiOrder() {
		return iOrder;
	}

	public void setiOrder(int iOrder) {
		this.iOrder = iOrder;
	}

	public String getStrCommodityTitle1() {
		return strCommodityTitle1;
	}

	public void setStrCommodityTitle1(String strCommodityTitle1) {
		this.strCommodityTitle1 = strCommodityTitle1;
	}

	public String getStrCommodityTitle2() {
		return strCommodityTitle2;
	}

	public void setStrCommodityTitle2(String strCommodityTitle2) {
		this.strCommodityTitle2 = strCommodityTitle2;
	}
  
	
    
}
