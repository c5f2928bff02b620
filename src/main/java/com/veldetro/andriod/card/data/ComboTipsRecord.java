/*
 * Keeps two separate lists of ComboRecord, the second named for errors; both start empty, so
 * getters never return null until a setter passes one.
 */
package com.veldetro.andriod.card.data;

import java.util.ArrayList;

public class ComboTipsRecord {

	
	
	private ArrayList<ComboRecord> comboRecordList = new ArrayList<ComboRecord>();
	
	private ArrayList<ComboRecord> comboErrorRecordList = new ArrayList<ComboRecord>();

	public ArrayList<ComboRecord> getComboRecordList() {
		return comboRecordList;
	}

	/**
	 * Setters replace the list reference rather than copying entries, so the caller's list becomes
	 * shared.
	 */
	public void setComboRecordList(ArrayList<ComboRecord> comboRecordList) {
		this.comboRecordList = comboRecordList;
	}

	public ArrayList<ComboRecord> getComboErrorRecordList() {
		return comboErrorRecordList;
	}

	public void setComboErrorRecordList(
			ArrayList<ComboRecord> comboErrorRecordList) {
		this.comboErrorRecordList = comboErrorRecordList;
	}
	
	
}
