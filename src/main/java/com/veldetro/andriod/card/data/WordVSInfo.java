/*
 * Describes one word option by its text, accent and topic id. The fields are private, start as
 * empty strings and 0, and change only through the setters.
 */
package com.veldetro.andriod.card.data;

public class WordVSInfo {
	private String strWord = "";
	private String strAccent = "";
	private int iTopicId = 0;
	public String getStrWord() {
		return strWord;
	}
	public void setStrWord(String strWord) {
		this.strWord = strWord;
	}
	public String getStrAccent() {
		return strAccent;
	}
	public void setStrAccent(String strAccent) {
		this.strAccent = strAccent;
	}
	public int getiTopicId() {
		return iTopicId;
	}
	public void setiTopicId(int iTopicId) {
		this.iTopicId = iTopicId;
	}
}
