/*
 * Holds one combo entry: a maximum combo count, an update time, and text, video and description
 * strings, each with its own getter and setter.
 */
package com.veldetro.andriod.card.data;

public class ComboRecord {

    /**
     * Defaults to 0; this class never compares anything against it.
     */
    private int iMaxComboCount = 0;
	
	/**
	 * Stored as given, with no conversion or validation.
	 */
	private long lgUpdateTime = 0;
	
	private String strText = "";
	
	private String strVideo = "";
	
	private String strDescription = "";
	
	public int getiMaxComboCount() {
		return iMaxComboCount;
	}

	public long getLgUpdateTime() {
		return lgUpdateTime;
	}

	public void setLgUpdateTime(long lgUpdateTime) {
		this.lgUpdateTime = lgUpdateTime;
	}

	public void setiMaxComboCount(int iMaxComboCount) {
		this.iMaxComboCount = iMaxComboCount;
	}

	public String getStrText() {
		return strText;
	}

	public void setStrText(String strText) {
		this.strText = strText;
	}

	public String getStrVideo() {
		return strVideo;
	}

	public void setStrVideo(String strVideo) {
		this.strVideo = strVideo;
	}

	public String getStrDescription() {
		return strDescription;
	}

	public void setStrDescription(String strDescription) {
		this.strDescription = strDescription;
	}
	
	
	
}
