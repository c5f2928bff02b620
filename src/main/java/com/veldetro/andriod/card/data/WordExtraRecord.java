/*
 * Gathers the extra text shown for one word: an English meaning, etymology, an image reference
 * with its caption, a keyword with its variants, a short-sentence translation and an update flag.
 * Every field starts as an empty string, so getters return non-null unless a setter stores null.
 */
package com.veldetro.andriod.card.data;

public class WordExtraRecord {
	/**
	 * Package-private like the update flag, so classes in this package can read or write it
	 * without the accessors.
	 */
	String strWordMean_en = "";      // 英文意思
	/**
	 * No values for the update flag are defined here; it is stored and returned unchanged.
	 */
	String strUpdateFlag = "";
	
	private String strWordEtyma = "";      // 词源
	private String strDeformationImg = ""; // 图
	private String strDeformationDesc = "";// 图对应的描述
	
	/**
	 * These three fields are public and also have accessors, so callers can change them directly;
	 * direct writes and setter writes hit the same field, and nothing runs on either path.
	 */
	public String strWordMean_keyword = ""; // 单词词根
	public String strWordMean_keyword_variants = ""; // 词根变形
	public String strSentenceTrans = "";   // 短句中文翻译
	
	public String getStrWordEtyma() {
		return strWordEtyma;
	}
	public void setStrWordEtyma(String strWordEtyma) {
		this.strWordEtyma = strWordEtyma;
	}
	public String getStrDeformationImg() {
		return strDeformationImg;
	}
	public void setStrDeformationImg(String strDeformationImg) {
		this.strDeformationImg = strDeformationImg;
	}
	public String getStrDeformationDesc() {
		return strDeformationDesc;
	}
	public void setStrDeformationDesc(String strDeformationDesc) {
		this.strDeformationDesc = strDeformationDesc;
	}
	public String getStrUpdateFlag() {
		return strUpdateFlag;
	}
	public void setStrUpdateFlag(String strUpdateFlag) {
		this.strUpdateFlag = strUpdateFlag;
	}
	public String getStrWordMean_en() {
		return strWordMean_en;
	}
	public void setStrWordMean_en(String strWordMean_en) {
		this.strWordMean_en = strWordMean_en;
	}
	public String getStrWordMean_keyword_variants() {
		return strWordMean_keyword_variants;
	}
	public void setStrWordMean_keyword_variants(String strWordMean_keyword_variants) {
		this.strWordMean_keyword_variants = strWordMean_keyword_variants;
	}
	public String getStrWordMean_keyword() {
		return strWordMean_keyword;
	}
	public void setStrWordMean_keyword(String strWordMean_keyword) {
		this.strWordMean_keyword = strWordMean_keyword;
	}
	public String getStrSentenceTrans() {
		return strSentenceTrans;
	}
	public void setStrSentenceTrans(String strSentenceTrans) {
		this.strSentenceTrans = strSentenceTrans;
	}

}
