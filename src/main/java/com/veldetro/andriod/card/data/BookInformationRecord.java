/*
 * Describes one word book: title, word counts, selection flag, timestamps and a finish-date string
 * for display. Two setters fill other fields: setiWordCount rewrites strWordCount, and
 * setLgEndTime writes strSetDate either from the end time or from an estimate built on iWordCount
 * and icount_of_learned_words. Because that estimate reads both counts, set them before calling
 * setLgEndTime. A later setStrWordCount or setStrSetDate overwrites the derived text.
 */
package com.veldetro.andriod.card.data;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BookInformationRecord {
	int iBookItem;
	String strBookTitle = "";
	String strWordCount = "";
	int iWordCount = 0;
	int icount_of_learned_words = 0;
	/**
	 * Holds yyyy-MM-dd text when filled by setLgEndTime; otherwise empty unless set directly.
	 */
	String strSetDate = "";
	boolean bSelect;
	long lgEndTime = 0;
	long lgUpdateTime = 0;
	long last_touch_at = 0;
	public String strDescription = "";
	public int iBookType = 0;
	long lgWordFmListUpdateTime = 0;
	
	public String strQiehuanTitle = "";
	
	/**
	 * Despite the lg prefix this field holds a String, not a long.
	 */
	public String lgRoadMapVersion = "";
	
	long lgLastSyncDoTime = 0; 
	
	public int getIcount_of_learned_words() {
		return icount_of_learned_words;
	}

	public void setIcount_of_learned_words(int icount_of_learned_words) {
		this.icount_of_learned_words = icount_of_learned_words;
	}

	public int getiWordCount() {
		return iWordCount;
	}

	public void setiWordCount(int iWordCount) {
		this.iWordCount = iWordCount;
		// Keeps the display text in step with the number: 1200 becomes "1200单词".
		this.strWordCount = "" + iWordCount + "单词";
	}

	public int getiBookItem() {
		return iBookItem;
	}

	public void setiBookItem(int iBookItem) {
		this.iBookItem = iBookItem;
	}

	public String getStrBookTitle() {
		return strBookTitle;
	}

	public void setStrBookTitle(String strBookTitle) {
		this.strBookTitle = strBookTitle;
	}

	public boolean isbSelect() {
		return bSelect;
	}

	public void setbSelect(boolean bSelect) {
		this.bSelect = bSelect;
	}

	public String getStrSetDate() {
		return strSetDate;
	}

	public void setStrSetDate(String strSetDate) {
		this.strSetDate = strSetDate;
	}

	public String getStrWordCount() {
		return strWordCount;
	}

	public void setStrWordCount(String strWordCount) {
		this.strWordCount = strWordCount;
	}

	public long getLast_touch_at() {
		return last_touch_at;
	}

	public void setLast_touch_at(long last_touch_at) {
		this.last_touch_at = last_touch_at;
	}

	public long getLgUpdateTime() {
		return lgUpdateTime;
	}

	public void setLgUpdateTime(long lgUpdateTime) {
		this.lgUpdateTime = lgUpdateTime;
	}

	public long getLgEndTime() {
		return lgEndTime;
	}

	/**
	 * lgEndTime is read as seconds; 0 means no end time and sends control to the estimate branch.
	 */
	public void setLgEndTime(long lgEndTime) {
		this.lgEndTime = lgEndTime;
		if (this.lgEndTime != 0) {
			// A new formatter is built on each call and formats in the default time zone.
			final SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            
            // The multiplication is done in long because lgEndTime is long, so large second values
            // do not overflow.
            final Date dateSetFinish = new Date(lgEndTime*1000);
            
            this.strSetDate = bartDateFormat.format(dateSetFinish);
		}else if (this.iWordCount != 0 && this.icount_of_learned_words == 0) {
			// 无结束时间时，按每天25个单词估算完成日期
			final SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            
			Date dateSetFinish = new Date();
			// Integer division: 1200 words give 48 days, 30 give 1, and 24 give 0, so the estimate
			// is today.
			int iDays = this.iWordCount / 25;
		    // 86400L keeps the product in long; in int arithmetic 48 * 86400 * 1000 would
		    // overflow.
		    dateSetFinish = new Date((dateSetFinish.getTime() + (iDays * 86400L * 1000L)));
            
            this.strSetDate = bartDateFormat.format(dateSetFinish);
		}
	}

	public String getStrDescription() {
		return strDescription;
	}

	public void setStrDescription(String strDescription) {
		this.strDescription = strDescription;
	}

	public long getLgWordFmListUpdateTime() {
		return lgWordFmListUpdateTime;
	}

	public void setLgWordFmListUpdateTime(long lgWordFmListUpdateTime) {
		this.lgWordFmListUpdateTime = lgWordFmListUpdateTime;
	}

	public String getStrQiehuanTitle() {
		return strQiehuanTitle;
	}

	public void setStrQiehuanTitle(String strQiehuanTitle) {
		this.strQiehuanTitle = strQiehuanTitle;
	}

	public String getLgRoadMapVersion() {
		return lgRoadMapVersion;
	}

	public void setLgRoadMapVersion(String lgRoadMapVersion) {
		this.lgRoadMapVersion = lgRoadMapVersion;
	}

	public long getLgLastSyncDoTime() {
		return lgLastSyncDoTime;
	}

	public void setLgLastSyncDoTime(long lgLastSyncDoTime) {
		this.lgLastSyncDoTime = lgLastSyncDoTime;
	}
	
}
