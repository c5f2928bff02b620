/*
 * Reads TopicBriefRecord rows from the dictionary content provider. queryByTopicIds binds the ids
 * into one IN selection, and queryLimited asks for a random sample. Both use query, which maps
 * topic_id, word, mean_cn and accent, the last into phonetic. The helper holds no state.
 */
package com.cyvofen.client.business.dataset.helpers;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.cyvofen.client.business.dataset.models.TopicBriefRecord;
import com.cyvofen.client.business.dataset.provider.DatabaseContract.Dictionary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The short forms of words, from the device's dictionary (the provider's dictionary table).
 */
public final class TopicBriefHelper {

    private TopicBriefHelper() {
    }

    /** The words of the given topics that the dictionary holds. */
    public static List<TopicBriefRecord> queryByTopicIds(Context context, List<Integer> topicIds) {
        // An empty list returns at once, since "IN ()" is not valid SQL. topicIds must not be
        // null.
        if (topicIds.isEmpty()) {
            return new ArrayList<>();
        }
        String[] args = new String[topicIds.size()];
        for (int i = 0; i < args.length; i++) {
            args[i] = String.valueOf(topicIds.get(i));
        }
        // One "?" per id, e.g. ids [7, 9] give "topic_id IN (?,?)" with the arguments "7" and "9".
        String selection = "topic_id IN (" + TextUtils.join(",", Collections.nCopies(args.length, "?")) + ")";
        return query(context, Dictionary.CONTENT_URI, selection, args, null);
    }

    /** Up to count words of the dictionary, picked at random. */
    public static List<TopicBriefRecord> queryLimited(Context context, int count) {
        // The count travels as the URI's "limit" query parameter, e.g. count 20 appends limit=20,
        // not as SQL. "RANDOM()" as the sort order shuffles the rows SQLite returns.
        return query(context, Dictionary.CONTENT_URI.buildUpon()
                .appendQueryParameter("limit", String.valueOf(count)).build(), null, null, "RANDOM()");
    }

    private static List<TopicBriefRecord> query(Context context, android.net.Uri uri, String selection, String[] args,
                                                String sortOrder) {
        Cursor cursor = context.getContentResolver().query(uri, null, selection, args, sortOrder);
        // Unlike the empty-input case in queryByTopicIds, a null cursor here yields null. Callers
        // must therefore handle both null and an empty list.
        if (cursor == null) {
            return null;
        }
        List<TopicBriefRecord> records = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                TopicBriefRecord record = new TopicBriefRecord();
                record.topicId = cursor.getInt(cursor.getColumnIndexOrThrow("topic_id"));
                record.word = cursor.getString(cursor.getColumnIndexOrThrow("word"));
                record.meanCn = cursor.getString(cursor.getColumnIndexOrThrow("mean_cn"));
                record.phonetic = cursor.getString(cursor.getColumnIndexOrThrow("accent"));
                records.add(record);
            }
        } finally {
            // The finally block closes the cursor even if a column lookup throws part-way through
            // the rows.
            cursor.close();
        }
        return records;
    }
}
