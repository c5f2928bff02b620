/*
 * Groups word books under one collection name as a two-level tree: bookList holds
 * BookInformationRecordCollectionClass entries, each with its own list of BookInformationRecord.
 * All fields are public and also have accessors, and both paths reach the same field.
 */
package com.veldetro.andriod.card.data;

import java.util.ArrayList;

public class BookInformationRecordCollection {

	public String strCollectBookName = "";
	public String strQiehuanTitle = "";
	/**
	 * Defaults to 0; nothing here checks it against the size of bookList.
	 */
	public int iBookIndex = 0;
	public boolean bIsClassBook = false;
	/**
	 * getBookList returns this same list object, so changes made through it change the collection;
	 * setBookList replaces the reference without copying.
	 */
	public ArrayList<BookInformationRecordCollectionClass> bookList = new ArrayList<BookInformationRecordCollectionClass>();
	
	public String getStrQiehuanTitle() {
		return strQiehuanTitle;
	}

	public void setStrQiehuanTitle(String strQiehuanTitle) {
		this.strQiehuanTitle = strQiehuanTitle;
	}

	public String getStrCollectBookName() {
		return strCollectBookName;
	}
	
	public void setStrCollectBookName(String strCollectBookName) {
		this.strCollectBookName = strCollectBookName;
	}

	public int getiBookIndex() {
		return iBookIndex;
	}

	public void setiBookIndex(int iBookIndex) {
		this.iBookIndex = iBookIndex;
	}

	public ArrayList<BookInformationRecordCollectionClass> getBookList() {
		return bookList;
	}

	public void setBookList(ArrayList<BookInformationRecordCollectionClass> bookList) {
		this.bookList = bookList;
	}

	public boolean isbIsClassBook() {
		return bIsClassBook;
	}

	public void setbIsClassBook(boolean bIsClassBook) {
		this.bIsClassBook = bIsClassBook;
	}

}
