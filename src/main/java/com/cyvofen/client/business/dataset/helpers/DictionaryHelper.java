/*
 * Turns topic ids into DictionaryRecord entries by querying the dictionary content provider in
 * chunks. Each chunk is one "topic_id IN (?,…)" selection bound with the ids as strings. Rows from
 * all chunks are appended in the order the provider returns them, so the list need not follow the
 * input order. The cancellation signal is passed to every chunk's query.
 */
package com.cyvofen.client.business.dataset.helpers;

import android.content.Context;
import android.database.Cursor;
import android.os.CancellationSignal;
import android.text.TextUtils;
import android.util.Pair;

import com.cyvofen.client.business.dataset.models.lookup.DictionaryRecord;
import com.cyvofen.client.business.dataset.provider.DatabaseContract.Dictionary;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks words up in the device's dictionary (the provider's dictionary table) by topic id.
 */
public final class DictionaryHelper {

    /**
     * Chunk size for bound arguments, matching SQLite's long-standing default cap of 999 host
     * parameters per statement. Example: 2100 topics run as three chunks of 999, 999 and 102
     * arguments.
     */
    private static final int MAX_ARGS = 999;

    private DictionaryHelper() {
    }

    /**
     * The entries of the given topics (topic id, word as known) that the dictionary holds; a
     * topic it lacks is left out.
     */
    public static List<DictionaryRecord> queryByTopics(Context context, List<Pair<Integer, String>> topics,
                                                       CancellationSignal signal) {
        List<DictionaryRecord> records = new ArrayList<>();
        if (topics == null || topics.isEmpty()) {
            return records;
        }
        for (int start = 0; start < topics.size(); start += MAX_ARGS) {
            // end is clamped to the list size, so the last chunk may be shorter. start always
            // stays below size, so no chunk is empty.
            int end = Math.min(start + MAX_ARGS, topics.size());
            String[] args = new String[end - start];
            for (int i = 0; i < args.length; i++) {
                args[i] = String.valueOf(topics.get(start + i).first);
            }
            // nCopies builds one placeholder per argument, e.g. 3 arguments give "topic_id IN
            // (?,?,?)".
            String selection = "topic_id IN (" + TextUtils.join(",", java.util.Collections.nCopies(args.length, "?")) + ")";
            Cursor cursor = context.getContentResolver().query(Dictionary.CONTENT_URI, null, selection, args, null, signal);
            if (cursor == null) {
                return records;
            }
            try {
                while (cursor.moveToNext()) {
                    DictionaryRecord record = new DictionaryRecord();
                    record.topicId = cursor.getInt(cursor.getColumnIndexOrThrow("topic_id"));
                    record.word = cursor.getString(cursor.getColumnIndexOrThrow("word"));
                    record.meanCn = cursor.getString(cursor.getColumnIndexOrThrow("mean_cn"));
                    record.accent = cursor.getString(cursor.getColumnIndexOrThrow("accent"));
                    records.add(record);
                }
            } finally {
                cursor.close();
            }
        }
        return records;
    }
}
