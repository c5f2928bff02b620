package com.cyvofen.client.business.managers;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvofen.client.business.AppContextHolder;
import com.cyvofen.client.business.dataset.models.BookRecord;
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
 * The user's learning records kept on this device, in the user's own settings file: the words (topics)
 * the user did not know, and the learn record of each word of the current book (kept as JSON under KEY_RECORDS).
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
                .getSharedPreferences(ActivityGuard.userKey(PREFS), Context.MODE_PRIVATE);
        Set<String> unknown = new HashSet<>(prefs.getStringSet(KEY_UNKNOWN, new HashSet<String>()));
        unknown.add(String.valueOf(topicId));
        prefs.edit().putStringSet(KEY_UNKNOWN, unknown).apply();
    }

    /**
     * The learn records by topic id, in the order they were stored.
     */
    public synchronized Map<Integer, TopicLearnRecord> getLearnRecordMap() {
        String json = AppContextHolder.getApplication()
                .getSharedPreferences(ActivityGuard.userKey(PREFS), Context.MODE_PRIVATE).getString(KEY_RECORDS, null);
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

    /** How many of the user's learn records on this device wait to be sent to the server. */
    public static int countPendingRecords(Context context, int userId) {
        return unsyncedTopics(context, userId).size();
    }

    public Collection<TopicLearnRecord> getRecords() {
        return getLearnRecordMap().values();
    }

    /** The words of the current book learned so far. */
    public int getLearnedCount() {
        return getLearnRecordMap().size();
    }

    /** How many words of the records were new today. */
    public int getTodayCount() {
        return getTodayNewLearnedCount();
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
        return unsyncedTopics(AppContextHolder.getApplication(), ActivityGuard.getInstance().getCurrentUserId());
    }

    private static Set<String> unsyncedTopics(Context context, int userId) {
        return context.getSharedPreferences(ActivityGuard.userKey(PREFS, userId), Context.MODE_PRIVATE)
                .getStringSet(KEY_UNKNOWN, new HashSet<String>());
    }

    private synchronized void clearUnsynced() {
        AppContextHolder.getApplication().getSharedPreferences(ActivityGuard.userKey(PREFS), Context.MODE_PRIVATE)
                .edit().remove(KEY_UNKNOWN).apply();
    }

    /** The records the server doesn't have yet: the words marked as not known since the last sync. */
    public synchronized int getUnsyncedCount() {
        return unsyncedTopics().size();
    }

    /**
     * Sends the records of the current book to the user study service (/rpc/user_study), on an
     * I/O thread: answers how many it took (0 with no records, nothing sent). The words marked as
     * not known are then sent to be learned again (relearn_word_list), and cleared once sent.
     */
    public rx.Observable<Integer> syncRecords(Context context) {
        final List<TopicLearnRecord> records = new java.util.ArrayList<>(getRecords());
        if (records.isEmpty()) {
            return rx.Observable.just(0);
        }
        final int bookId = ActivityGuard.getInstance().getBookId();
        return com.cyvofen.client.business.thrift.ThriftClientFactory
                .<com.cyvofen.online.user_study_api.UserStudyApiService.Client>create("/rpc/user_study")
                .map(new rx.functions.Func1<com.cyvofen.online.user_study_api.UserStudyApiService.Client, Integer>() {
                    @Override
                    public Integer call(com.cyvofen.online.user_study_api.UserStudyApiService.Client client) {
                        try {
                            int taken = client.sync_learn_records(bookId, records);
                            List<Integer> unknown = new java.util.ArrayList<>();
                            for (String topicId : unsyncedTopics()) {
                                unknown.add(Integer.valueOf(topicId));
                            }
                            if (!unknown.isEmpty()) {
                                client.relearn_word_list(bookId, unknown);
                            }
                            clearUnsynced();
                            return taken;
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    /**
     * Whether the word is killed (marked as known, 斩) in its learn record.
     */
    public synchronized boolean isKilled(int topicId) {
        TopicLearnRecord record = getLearnRecordMap().get(topicId);
        return record != null && record.isKilled();
    }

    /**
     * Kills the word (marks it known), making its record when it has none.
     *
     * @param time  when, kept by the server's sync (0: now)
     * @param tagId the word's pack tag, kept by the server's sync
     */
    public synchronized void kill(int topicId, long time, int tagId) {
        Map<Integer, TopicLearnRecord> map = getLearnRecordMap();
        TopicLearnRecord record = map.get(topicId);
        if (record == null) {
            record = new TopicLearnRecord();
            record.topicId = topicId;
            map.put(topicId, record);
        }
        record.killed = 1;
        saveRecords(map);
    }

    public synchronized void unkill(int topicId) {
        Map<Integer, TopicLearnRecord> map = getLearnRecordMap();
        TopicLearnRecord record = map.get(topicId);
        if (record != null) {
            record.killed = 0;
            saveRecords(map);
        }
    }

    /** The old wiki's names of the same marks: a learned word is a killed one. */
    public boolean isLearned(int topicId) {
        return isKilled(topicId);
    }

    public boolean isKnown(int topicId) {
        return isKilled(topicId);
    }

    public void markLearned(int topicId, long time, int tagId) {
        kill(topicId, time, tagId);
    }

    public void cancelLearned(int topicId) {
        unkill(topicId);
    }

    private void saveRecords(Map<Integer, TopicLearnRecord> map) {
        AppContextHolder.getApplication().getSharedPreferences(ActivityGuard.userKey(PREFS), Context.MODE_PRIVATE).edit()
                .putString(KEY_RECORDS, new Gson().toJson(new java.util.ArrayList<>(map.values()))).apply();
    }
}
