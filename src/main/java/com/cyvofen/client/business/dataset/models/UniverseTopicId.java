package com.cyvofen.client.business.dataset.models;

/**
 * A word's id across all books: the book id in the upper 32 bits, the topic id in the lower.
 */
public final class UniverseTopicId {

    private UniverseTopicId() {
    }

    public static long make(int bookId, int topicId) {
        return ((long) bookId << 32) | (topicId & 0xFFFFFFFFL);
    }

    public static int getBookId(long universeTopicId) {
        return (int) (universeTopicId >>> 32);
    }

    public static int getTopicId(long universeTopicId) {
        return (int) universeTopicId;
    }
}
