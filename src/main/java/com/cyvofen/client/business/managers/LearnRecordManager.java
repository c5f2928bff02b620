package com.cyvofen.client.business.managers;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvofen.client.business.AppContextHolder;

import java.util.HashSet;
import java.util.Set;

/**
 * The user's learning records kept on this device: here, the words (topics) the user did not know.
 */
public class LearnRecordManager {
    private static final String PREFS = "learn_records";
    private static final String KEY_UNKNOWN = "unknown_topics";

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
}
