package com.cyvofen.client.business.dataset.models;

/**
 * A word book the user can study: its id, name and how many words it holds.
 */
public class BookRecord {
    public int bookId;

    public String bookName;

    public int wordCount;

    /** All the book's words are learnt. */
    private boolean finished;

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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isFinished() {
        return finished;
    }

    /** The words of the book not learned yet. */
    public int getRemainCount() {
        return wordCount - finishCount;
    }
}
