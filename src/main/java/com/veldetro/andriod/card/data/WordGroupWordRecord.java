/*
 * Pairs a word string with a topic id as public fields that also have plain accessors; the id
 * starts at 0 and the word starts empty.
 */
package com.veldetro.andriod.card.data;

/**
 * 一组单词里面的word，这些word可能来自多本书
 * 
 */
public class WordGroupWordRecord {
	public int iTopicId = 0;
	public String strWord = "";
	public int getiTopicId() {
		return iTopicId;
	}
	public void setiTopicId(int iTopicId) {
		this.iTopicId = iTopicId;
	}
	public String getStrWord() {
		return strWord;
	}
	public void setStrWord(String strWord) {
		this.strWord = strWord;
	}
	
}
