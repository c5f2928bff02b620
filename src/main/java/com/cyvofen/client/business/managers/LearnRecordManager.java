package com.cyvofen.client.business.managers;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvofen.client.business.AppContextHolder;
import com.cyvofen.client.business.dataset.models.BookRecord;
import com.cyvofen.client.business.dataset.models.TopicLearnRecord;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The user's learning records kept on this device: the words (topics) the user did not know, and
 * the learn record of each word of the current book (kept as JSON under KEY_RECORDS).
 */
public class LearnRecordManager {
    private static final String PREFS = "learn_records";
    private static final String KEY_UNKNOWN = "unknown_topics";
    private static final String KEY_RECORDS = "records";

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

    public Collection<TopicLearnRecord> getRecords() {
        return getLearnRecordMap().values();
    }

    /** The words of the current book learned so far. */
    public int getLearnedCount() {
        return getLearnRecordMap().size();
    }

    /** The words learned today that were new today. */
    public int getTodayNewLearnedCount() {
        int count = 0;
        for (TopicLearnRecord record : getRecords()) {
            if (record.isTodayNew == 1) {
                count++;
            }
        }
        return count;
    }

    /** The words studied today, new or not. */
    public int getTodayLearnedCount() {
        int count = 0;
        for (TopicLearnRecord record : getRecords()) {
            if (record.topicDay == 0) {
                count++;
            }
        }
        return count;
    }

    /** The words of the current book not learned yet. */
    public int getRemainCount() {
        BookRecord book = com.cyvofen.client.business.managers.booklist.BookListManager.getInstance()
                .getBookById(ActivityGuard.getInstance().getBookId());
        return book == null ? 0 : Math.max(0, book.wordCount - getLearnedCount());
    }

    private Set<String> unsyncedTopics() {
        return AppContextHolder.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getStringSet(KEY_UNKNOWN, new HashSet<String>());
    }

    /** The records the server doesn't have yet: the words marked as not known since the last sync. */
    public synchronized int getUnsyncedCount() {
        return unsyncedTopics().size();
    }

    /**
     * Sends the records the server doesn't have yet to it (path learn_records/sync, the topic ids
     * as a comma list), off the main thread, and forgets them once it took them. Emits how many
     * were sent.
     */
    public Observable<Integer> syncRecords(Context context) {
        return Observable.fromCallable(() -> {
            Set<String> topics;
            synchronized (LearnRecordManager.this) {
                topics = new HashSet<>(unsyncedTopics());
            }
            if (topics.isEmpty()) {
                return 0;
            }
            String server = System.getProperty("veldetro.server",
                    context.getString(com.veldetro.andriod.card.R.string.server_url));
            HttpURLConnection connection = (HttpURLConnection) new URL(server + "/learn_records/sync").openConnection();
            try {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(("topic_ids=" + String.join(",", topics)).getBytes(StandardCharsets.UTF_8));
                }
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("learn_records/sync: HTTP " + connection.getResponseCode());
                }
            } finally {
                connection.disconnect();
            }
            synchronized (LearnRecordManager.this) {
                Set<String> left = new HashSet<>(unsyncedTopics());
                left.removeAll(topics);
                AppContextHolder.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                        .edit().putStringSet(KEY_UNKNOWN, left).apply();
            }
            return topics.size();
        }).subscribeOn(Schedulers.io());
    }
}
