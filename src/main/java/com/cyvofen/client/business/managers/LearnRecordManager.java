package com.cyvofen.client.business.managers;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvofen.client.business.AppContextHolder;
import com.cyvofen.client.business.dataset.models.TopicLearnRecord;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The user's learning records kept on this device: the words (topics) the user did not know, and
 * the learn record of each word of the current book (kept as JSON under KEY_RECORDS).
 */
public class LearnRecordManager {
    private static final String PREFS = "learn_records";
    private static final String KEY_UNKNOWN = "unknown_topics";
    private static final String KEY_RECORDS = "records";
    private static final String KEY_PENDING = "pending_";

    private static LearnRecordManager instance;

    public static synchronized LearnRecordManager getInstance() {
        if (instance == null) {
            instance = new LearnRecordManager();
        }
        return instance;
    }

    /**
     * Marks the word as not known, to be learned again.
     */
    public synchronized void addUnknownTopic(int topicId) {
        SharedPreferences prefs = AppContextHolder.getApplication()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        Set<String> unknown = new HashSet<>(prefs.getStringSet(KEY_UNKNOWN, new HashSet<String>()));
        unknown.add(String.valueOf(topicId));
        prefs.edit().putStringSet(KEY_UNKNOWN, unknown).apply();
    }

    /**
     * The learn records by topic id, in the order they were stored.
     */
    public synchronized Map<Integer, TopicLearnRecord> getLearnRecordMap() {
        String json = AppContextHolder.getApplication()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_RECORDS, null);
        Map<Integer, TopicLearnRecord> map = new LinkedHashMap<>();
        if (json != null) {
            List<TopicLearnRecord> records = new Gson().fromJson(json,
                    new TypeToken<List<TopicLearnRecord>>() { }.getType());
            for (TopicLearnRecord record : records) {
                map.put(record.topicId, record);
            }
        }
        return map;
    }

    public Map<Integer, TopicLearnRecord> getRecordMap() {
        return getLearnRecordMap();
    }

    /** How many of the user's learn records wait to be sent to the server (kept under pending_<userId>). */
    public static int countPendingRecords(Context context, int userId) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getStringSet(KEY_PENDING + userId, new HashSet<String>()).size();
    }

    public Collection<TopicLearnRecord> getRecords() {
        return getLearnRecordMap().values();
    }
}
