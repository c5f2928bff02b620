/*
 * Holds a progress title, a day's word total and a done marker. The marker is an int rather than a
 * boolean, so any value is accepted without a check; all fields start empty or 0.
 */
package com.veldetro.andriod.card.data;

public class WordTopicDoProgressRecord {
	String strProgresstitle = "";           /* 进度标题 */
	int iDayNum = 0;                        /* 当日单词总个数*/
	int iDone = 0;                   /*  是否做完*/
	public String getStrProgresstitle() {
		return strProgresstitle;
	}
	public void setStrProgresstitle(String strProgresstitle) {
		this.strProgresstitle = strProgresstitle;
	}
	public int getiDayNum() {
		return iDayNum;
	}
	public void setiDayNum(int iDayNum) {
		this.iDayNum = iDayNum;
	}
	public int getiDone() {
		return iDone;
	}
	public void setiDone(int iDone) {
		this.iDone = iDone;
	}
}
