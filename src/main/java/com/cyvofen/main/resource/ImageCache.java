package com.cyvofen.main.resource;

import com.cyvofen.client.business.dataset.models.WordMediaRecord;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The words' media records (their TV clip and its snapshot) as last fetched, by word id.
 */
public class ImageCache {

    private static final ImageCache INSTANCE = new ImageCache();

    private final Map<String, WordMediaRecord> mediaRecords = new HashMap<>();

    public static ImageCache getInstance() {
        return INSTANCE;
    }

    public synchronized void putMediaRecords(List<WordMediaRecord> records) {
        for (WordMediaRecord record : records) {
            mediaRecords.put(String.valueOf(record.topicId), record);
        }
    }

    /** The records held of these words, by word id; a word without one has no entry. */
    public synchronized Map<String, WordMediaRecord> getMediaRecords(List<String> wordIds) {
        Map<String, WordMediaRecord> ret = new HashMap<>();
        for (String id : wordIds) {
            WordMediaRecord record = mediaRecords.get(id);
            if (record != null) {
                ret.put(id, record);
            }
        }
        return ret;
    }

    public synchronized void evictAll() {
        mediaRecords.clear();
    }
}
