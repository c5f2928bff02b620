/*
 * Refreshes collected-word records in place from the dictionary on an RxJava io thread. update
 * collects the topic ids of the non-null records and runs one DictionaryHelper.queryByTopics
 * lookup for all of them. For each record it then scans the returned entries for one with the same
 * topic id and lets fill copy text across. A record is added to the emitted list at most once. The
 * records are mutated directly, so the caller's own list also holds the new text. Nothing runs
 * until the Observable is subscribed.
 */
package com.cyvofen.client.business.collect;

import android.text.TextUtils;
import android.util.Pair;

import com.cyvofen.client.business.AppContextHolder;
import com.cyvofen.client.business.dataset.helpers.DictionaryHelper;
import com.cyvofen.client.business.dataset.models.CollectWordRecord;
import com.cyvofen.client.business.dataset.models.lookup.DictionaryRecord;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Brings collected words' text (word, Chinese meaning, phonetic) up to date from the device's
 * dictionary, off the main thread.
 */
public final class CollectWordsUpdater {

    private CollectWordsUpdater() {
    }

    /**
     * Emits the records it changed (once). With add, only text a record lacks is filled in; else
     * all of it is taken from the dictionary.
     */
    public static Observable<List<CollectWordRecord>> update(final List<CollectWordRecord> records, final boolean add) {
        // fromCallable defers the work until subscription and emits the single returned list.
        // subscribeOn moves both the lookup and the loops onto the io scheduler. An exception
        // thrown in the callable reaches the subscriber's onError.
        return Observable.fromCallable(() -> {
            List<CollectWordRecord> changed = new ArrayList<>();
            List<Pair<Integer, String>> topics = new ArrayList<>();
            for (CollectWordRecord record : records) {
                // Null entries are skipped here and again in the second pass, so they neither join
                // the query nor appear in the result.
                if (record != null) {
                    topics.add(new Pair<>(record.getTopicId(), record.word));
                }
            }
            List<DictionaryRecord> entries = DictionaryHelper.queryByTopics(AppContextHolder.getApplication(), topics, null);
            for (CollectWordRecord record : records) {
                if (record == null) {
                    continue;
                }
                // The break stops at the first entry that changes the record. An entry with the
                // same topic id that changes nothing lets the scan go on to later entries.
                for (DictionaryRecord entry : entries) {
                    if (entry.topicId == record.getTopicId() && fill(record, entry, add)) {
                        changed.add(record);
                        break;
                    }
                }
            }
            return changed;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Each of the three fields is overwritten only when allowed (onlyMissing false, or the field
     * null or empty) and when it differs from the entry. Example: with onlyMissing true, word
     * "apple" and meanCn empty, only meanCn is copied and true is returned. With onlyMissing
     * false, a null entry field replaces the record's text with null.
     */
    private static boolean fill(CollectWordRecord record, DictionaryRecord entry, boolean onlyMissing) {
        boolean changed = false;
        if ((!onlyMissing || TextUtils.isEmpty(record.word)) && !TextUtils.equals(record.word, entry.word)) {
            record.word = entry.word;
            changed = true;
        }
        if ((!onlyMissing || TextUtils.isEmpty(record.meanCn)) && !TextUtils.equals(record.meanCn, entry.meanCn)) {
            record.meanCn = entry.meanCn;
            changed = true;
        }
        if ((!onlyMissing || TextUtils.isEmpty(record.accent)) && !TextUtils.equals(record.accent, entry.accent)) {
            record.accent = entry.accent;
            changed = true;
        }
        return changed;
    }
}
