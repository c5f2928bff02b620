/*
 * Describes one book pack's topic data: two URL strings, a map of example records keyed by
 * integer, and a lowest and highest topic id.
 */
package com.veldetro.andriod.card.data;

import java.util.HashMap;

public class TopicJsonInBookPack {
	public String strUrl = "";
	public String strZipUrl = "";
	/**
	 * Starts as null, unlike the string fields, so getExampleRecordMap returns null until the
	 * setter runs and callers must check before use. Nothing here ties the map's keys to the min
	 * and max ids.
	 */
	public HashMap<Integer,ExampleRecord> exampleRecordMap = null;
	public int minTopicId = 0;
	public int maxTopicId = 0;

	public HashMap<Integer, ExampleRecord> getExampleRecordMap() {
		return exampleRecordMap;
	}
	public void setExampleRecordMap(
			HashMap<Integer, ExampleRecord> exampleRecordMap) {
		this.exampleRecordMap = exampleRecordMap;
	}
	public String getStrZipUrl() {
		return strZipUrl;
	}
	public void setStrZipUrl(String strZipUrl) {
		this.strZipUrl = strZipUrl;
	}
	public String getStrUrl() {
		return strUrl;
	}
	public void setStrUrl(String strUrl) {
		this.strUrl = strUrl;
	}
	public int getMinTopicId() {
		return minTopicId;
	}
	public void setMinTopicId(int minTopicId) {
		this.minTopicId = minTopicId;
	}
	public int getMaxTopicId() {
		return maxTopicId;
	}
	public void setMaxTopicId(int maxTopicId) {
		this.maxTopicId = maxTopicId;
	}
	
	
}
