/*
 * Keeps TopicRecords in memory for the process, in one map from book id to a SparseArray by topic
 * id, behind a single eagerly made instance. The get and put methods both lock on that instance,
 * so readers and writers on different threads see whole updates.
 */
package com.cyvofen.main.words;

import android.util.SparseArray;

import com.cyvofen.client.business.dataset.models.TopicRecord;

import java.util.HashMap;
import java.util.Map;

/**
 * The words collected from the words service while the app runs, by book and topic id.
 */
public final class WordRepository {

    private static final WordRepository INSTANCE = new WordRepository();

    private final Map<Integer, SparseArray<TopicRecord>> books = new HashMap<>();

    private WordRepository() {
    }

    public static WordRepository getInstance() {
        return INSTANCE;
    }

    public synchronized TopicRecord getTopicRecord(int bookId, int topicId) {
        SparseArray<TopicRecord> topics = books.get(bookId);
        // Null when the book or the topic was never stored.
        return topics == null ? null : topics.get(topicId);
    }

    public synchronized void putTopicRecord(TopicRecord record) {
        SparseArray<TopicRecord> topics = books.get(record.bookId);
        if (topics == null) {
            topics = new SparseArray<>();
            books.put(record.bookId, topics);
        }
        // A second record with the same book and topic id replaces the first.
        topics.put(record.topicId, record);
    }
}
