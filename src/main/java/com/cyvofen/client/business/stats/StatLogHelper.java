/*
 * Moves StatLogRecord objects between the stats log table and code: insertRecord writes one record
 * through the ContentResolver, and the two cursor readers turn query results into records with
 * readRecord. Both readers close the cursor they are given, so callers must not use it afterwards.
 */
package com.cyvofen.client.business.stats;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.cyvofen.client.business.dataset.provider.DatabaseContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StatLogHelper {
    public static final String TAG = "StatLogHelper";

    /**
     * Returns null for a null or empty cursor, or when reading fails, for example when the stored
     * content is not a JSON object; that failure is only logged.
     */
    static StatLogRecord firstFromCursor(Cursor cursor) {
        StatLogRecord ret = null;
        if (cursor != null) {
            try {
                if (cursor.getCount() != 0) {
                    cursor.moveToFirst();
                    ret = readRecord(cursor);
                }
            } catch (Throwable t) {
                Log.w(TAG, Log.getStackTraceString(t));
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return ret;
    }

    static void insertRecord(Context context, StatLogRecord record) {
        ContentValues cv = new ContentValues();

        // A record built in code keeps id 0, so it is written without an id column.
        if (record.getId() > 0) {
            cv.put("id", record.getId());
        }

        cv.put("level", record.getLevel());
        cv.put("tag", record.getTag());
        cv.put("timestamp", record.getTimestamp());
        cv.put("content", record.toJson());

        ContentResolver resolver = context.getContentResolver();
        resolver.insert(DatabaseContract.StatLogTable.CONTENT_URI, cv);
    }

    /**
     * Any failure, including one bad row, makes the whole result an empty unmodifiable list, and
     * nothing is logged.
     */
    static List<StatLogRecord> listFromCursor(Cursor cursor) {
        List<StatLogRecord> records = Collections.emptyList();

        try {
            if (cursor == null || cursor.getCount() == 0) {
                records = Collections.emptyList();
            } else {
                records = new ArrayList<>(cursor.getCount());
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    records.add(readRecord(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Throwable t) {
            records = Collections.emptyList();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return records;
    }

    /**
     * Reads columns by position, so the cursor must return id, level, timestamp, tag and content
     * in that order; product and action are not restored as fields and exist only inside the
     * content JSON.
     */
    private static StatLogRecord readRecord(Cursor cursor) {
        StatLogRecord record = new StatLogRecord();

        record.setId(cursor.getInt(0));
        record.setLevel(cursor.getInt(1));
        record.setTimestamp(cursor.getLong(2));
        record.setTag(cursor.getString(3));
        record.setContentJson(cursor.getString(4));

        return record;
    }
}
