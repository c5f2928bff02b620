/*
 * Pairs a topic id with a flag string, exposed both as public fields and through accessors.
 */
package com.veldetro.andriod.card.data;

public class UpdateTopicidAndFlagRecord 
{
	public int topic_id = 0;
	public String strFlag = "";
	public int getTopic_id() {
		return topic_id;
	}
	public void setTopic_id(int topic_id) {
		this.topic_id = topic_id;
	}
	public String getStrFlag() {
		return strFlag;
	}
	public void setStrFlag(String strFlag) {
		this.strFlag = strFlag;
	}
	
	
	
}
