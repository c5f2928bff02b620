/*
 * Bundles the word meanings for one topic id with a response status object, an update value and a
 * result string.
 */
package com.veldetro.andriod.card.data;

import java.util.ArrayList;

public class SentenceWordMeanJsonRecord 
{
	public int iTopicId = 0;
	/**
	 * The status object and the list start non-null. The fields are public, though, and the
	 * setters store whatever reference is passed, so callers can replace them with null or with a
	 * list shared elsewhere.
	 */
	public ResponceStatusJsonRecord responceStatusRecord = new ResponceStatusJsonRecord();
	public ArrayList<WordMeanRecord> wordMeanList = new ArrayList<WordMeanRecord>();
	public long lgUpdate = 0;
	public String strReslut = "";
	
	public int getiTopicId() {
		return iTopicId;
	}
	public void setiTopicId(int iTopicId) {
		this.iTopicId = iTopicId;
	}
	public ResponceStatusJsonRecord getResponceStatusRecord() {
		return responceStatusRecord;
	}
	public void setResponceStatusRecord(ResponceStatusJsonRecord responceStatusRecord) {
		this.responceStatusRecord = responceStatusRecord;
	}
	public ArrayList<WordMeanRecord> getWordMeanList() {
		return wordMeanList;
	}
	public void setWordMeanList(ArrayList<WordMeanRecord> wordMeanList) {
		this.wordMeanList = wordMeanList;
	}
	public long getLgUpdate() {
		return lgUpdate;
	}
	public void setLgUpdate(long lgUpdate) {
		this.lgUpdate = lgUpdate;
	}
	public String getStrReslut() {
		return strReslut;
	}
	public void setStrReslut(String strReslut) {
		this.strReslut = strReslut;
	}
	

	
	
}
