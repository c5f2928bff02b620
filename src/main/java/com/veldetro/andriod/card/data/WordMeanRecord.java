/*
 * Holds one word with the sentence it appears in, its meaning and its accent text. All four are
 * package-private strings that start empty and are read and written through unguarded getters and
 * setters.
 */
package com.veldetro.andriod.card.data;

public class WordMeanRecord {
	String strWord= "";
	String strWordInSentence = "";
	String strWordMean = "";
	String strAccent = "";
	public String getStrWordInSentence() {
		return strWordInSentence;
	}
	public void setStrWordInSentence(String strWordInSentence) {
		this.strWordInSentence = strWordInSentence;
	}
	public String getStrWord() {
		return strWord;
	}
	public void setStrWord(String strWord) {
		this.strWord = strWord;
	}
	public String getStrWordMean() {
		return strWordMean;
	}
	public void setStrWordMean(String strWordMean) {
		this.strWordMean = strWordMean;
	}
	public String getStrAccent() {
		return strAccent;
	}
	public void setStrAccent(String strAccent) {
		this.strAccent = strAccent;
	}
}
