/*
 * Pairs two WordVSInfo entries, one kept as right and one as error; both start as fresh empty
 * objects, so getters return non-null until a setter stores null.
 */
package com.veldetro.andriod.card.data;

public class WordVSInfoCompare {
	private WordVSInfo wordVsRight = new WordVSInfo();
	private WordVSInfo wordVsError = new WordVSInfo();
	public WordVSInfo getWordVsRight() {
		return wordVsRight;
	}
	public void setWordVsRight(WordVSInfo wordVsRight) {
		this.wordVsRight = wordVsRight;
	}
	public WordVSInfo getWordVsError() {
		return wordVsError;
	}
	public void setWordVsError(WordVSInfo wordVsError) {
		this.wordVsError = wordVsError;
	}
}
