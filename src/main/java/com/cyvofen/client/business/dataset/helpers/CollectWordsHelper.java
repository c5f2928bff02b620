/*
 * Reads and writes collected words through the ContentResolver at CollectWords.CONTENT_URI. values
 * maps each record field to a column, and loadRecords maps the columns back. Update and delete
 * match rows on universe_topic_id. saveRecords clears the table and then inserts one row per
 * record, each as its own provider call with no transaction here, so a failure part-way leaves
 * only the rows written so far.
 */
package com.cyvofen.client.business.dataset.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cyvofen.client.business.dataset.models.CollectWordRecord;
import com.cyvofen.client.business.dataset.provider.DatabaseContract.CollectWords;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The collected words kept on the device (the provider's collect_words table), one row a
 * universe topic id.
 */
public final class CollectWordsHelper {

    private CollectWordsHelper() {
    }

    /**
     * This is the only record-to-column mapping used by every write. A new field must be added
     * here and read back in loadRecords to survive a round trip.
     */
    private static ContentValues values(CollectWordRecord record) {
        ContentValues values = new ContentValues();
        values.put("universe_topic_id", record.universeTopicId);
        values.put("word", record.word);
        values.put("mean_cn", record.meanCn);
        values.put("accent", record.accent);
        values.put("audio", record.audio);
        values.put("create_at", record.createAt);
        return values;
    }

    public static void saveRecord(Context context, CollectWordRecord record) {
        context.getContentResolver().insert(CollectWords.CONTENT_URI, values(record));
    }

    /**
     * Replaces the stored words with these.
     */
    public static void saveRecords(Context context, Collection<CollectWordRecord> records) {
        // A null selection makes delete remove every row under the URI before the inserts run.
        context.getContentResolver().delete(CollectWords.CONTENT_URI, null, null);
        for (CollectWordRecord record : records) {
            saveRecord(context, record);
        }
    }

    /**
     * Writes the records over their stored rows; with insertMissing, a record with no row is
     * added, else it is skipped.
     */
    public static void updateRecords(Context context, List<CollectWordRecord> records, boolean insertMissing) {
        for (CollectWordRecord record : records) {
            // update returns how many rows it changed. The id is bound as text, e.g. universe id
            // 12345 becomes "12345".
            int updated = context.getContentResolver().update(CollectWords.CONTENT_URI, values(record),
                    "universe_topic_id = ?", new String[] {String.valueOf(record.universeTopicId)});
            // Zero means no stored row matched. With insertMissing false, such a record stays
            // absent.
            if (updated == 0 && insertMissing) {
                saveRecord(context, record);
            }
        }
    }

    public static void deleteRecord(Context context, long universeTopicId) {
        context.getContentResolver().delete(CollectWords.CONTENT_URI, "universe_topic_id = ?",
                new String[] {String.valueOf(universeTopicId)});
    }

    /**
     * The stored words, latest collected first.
     */
    public static List<CollectWordRecord> loadRecords(Context context) {
        List<CollectWordRecord> records = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(CollectWords.CONTENT_URI, null, null, null,
                "create_at DESC");
        // ContentResolver.query may return null. In that case the empty list is returned rather
        // than null.
        if (cursor == null) {
            return records;
        }
        try {
            while (cursor.moveToNext()) {
                CollectWordRecord record = new CollectWordRecord();
                // Column indexes are looked up by name for every row. getColumnIndexOrThrow throws
                // IllegalArgumentException if a column is missing.
                record.universeTopicId = cursor.getLong(cursor.getColumnIndexOrThrow("universe_topic_id"));
                record.word = cursor.getString(cursor.getColumnIndexOrThrow("word"));
                record.meanCn = cursor.getString(cursor.getColumnIndexOrThrow("mean_cn"));
                record.accent = cursor.getString(cursor.getColumnIndexOrThrow("accent"));
                record.audio = cursor.getString(cursor.getColumnIndexOrThrow("audio"));
                record.createAt = cursor.getLong(cursor.getColumnIndexOrThrow("create_at"));
                records.add(record);
            }
        } finally {
            // The finally block closes the cursor even when a column lookup throws.
            cursor.close();
        }
        return records;
    }
}
