package com.cyvofen.client.business.dataset.models;

/**
 * A word book the user can study: its id, name and how many words it holds.
 */
public class BookRecord {
    public int bookId;

    public String bookName;

    public int wordCount;

    /** Whether the user has learnt all of the book's words. */
    public boolean finished;

    public BookRecord(int bookId, String bookName, int wordCount) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.wordCount = wordCount;
    }

    public boolean isFinished() {
        return finished;
    }
}
