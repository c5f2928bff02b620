package com.veldetro.andriod.card.data;

/**
 * One of the other words shown beside a problem as a wrong option: its topic id, the word, its
 * Chinese meaning and its image (full and thumbnail).
 */
public class RandomProblemInfoRecord {

	private int topic_id = 0;
	private String word = "";
	private String meanCn = "";
	private String imageFile = "";
	private String thumbImageFile = "";

	public int getTopic_id() {
		return topic_id;
	}

	public void setTopic_id(int topic_id) {
		this.topic_id = topic_id;
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public String getMeanCn() {
		return meanCn;
	}

	public void setMeanCn(String meanCn) {
		this.meanCn = meanCn;
	}

	public String getImageFile() {
		return imageFile;
	}

	public void setImageFile(String imageFile) {
		this.imageFile = imageFile;
	}

	public String getThumbImageFile() {
		return thumbImageFile;
	}

	public void setThumbImageFile(String thumbImageFile) {
		this.thumbImageFile = thumbImageFile;
	}
}
