package com.cyvofen.main.words;

import com.cyvofen.online.bs_words.BBWordPackage;

/**
 * A word of a book to be collected onto the device, with the package the words service sent
 * for it.
 */
public class CollectWord {

    private final int bookId;

    private final int topicId;

    private BBWordPackage wordPackage;

    public CollectWord(int bookId, int topicId) {
        this.bookId = bookId;
        this.topicId = topicId;
    }

    public int getBookId() {
        return bookId;
    }

    public int getTopicId() {
        return topicId;
    }

    public BBWordPackage getWordPackage() {
        return wordPackage;
    }

    public void setWordPackage(BBWordPackage wordPackage) {
        this.wordPackage = wordPackage;
    }
}
