/*
 * One titled group inside a BookInformationRecordCollection, holding the BookInformationRecord
 * entries listed under strQiehuanTitle.
 */
package com.veldetro.andriod.card.data;

import java.util.ArrayList;

public class BookInformationRecordCollectionClass {

	public String strQiehuanTitle = "";

	/**
	 * Starts as an empty list that can be appended to at once; the getter hands out this list
	 * itself.
	 */
	public ArrayList<BookInformationRecord> bookList = new ArrayList<BookInformationRecord>();

	public String getStrQiehuanTitle() {
		return strQiehuanTitle;
	}

	public void setStrQiehuanTitle(String strQiehuanTitle) {
		this.strQiehuanTitle = strQiehuanTitle;
	}

	public ArrayList<BookInformationRecord> getBookList() {
		return bookList;
	}

	public void setBookList(ArrayList<BookInformationRecord> bookList) {
		this.bookList = bookList;
	}

}
