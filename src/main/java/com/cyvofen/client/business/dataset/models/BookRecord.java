package com.cyvofen.client.business.dataset.models;

import com.cyvofen.online.resource_api.BookResourceUpdateInfo;

/**
 * A word book the user can study: its id, name and how many words it holds, and the version of its
 * posters on the server and on the device.
 */
public class BookRecord {
    public int bookId;

    public String bookName;

    public int wordCount;

    /** The kind of book, as the book list gives it. */
    public int bookType;

    public int remotePosterResVer;

    public int localPosterResVer;

    /** Picked in a list of books (the pickup screen marks the book being set up). */
    private boolean selected;

    /** The study plan: new words a day, words reviewed a day, and words learned so far. */
    public int dailyCount;

    public int reviewCount;

    public int finishCount;

    public BookRecord(int bookId, String bookName, int wordCount) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.wordCount = wordCount;
    }

    /** Takes the server's current resource versions of this book. */
    public void updateSelectedInfo(BookResourceUpdateInfo info) {
        if (info != null) {
            remotePosterResVer = info.poster_res_ver;
        }
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** All the book's words learned. */
    public boolean isFinished() {
        return wordCount > 0 && finishCount >= wordCount;
    }

    /** The words of the book not learned yet. */
    public int getRemainCount() {
        return wordCount - finishCount;
    }
}
