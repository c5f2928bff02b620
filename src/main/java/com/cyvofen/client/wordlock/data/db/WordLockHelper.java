/*
 * Keeps the word lock's SQLite database behind one lazily created shared helper that the static
 * methods reach through db. word_media holds, per word id, the stored TV and poster paths and
 * their update times; poster_update holds the server's update times per topic.
 * queryTopnNeedUpdatePosterIds joins the two to find stored posters older than the server's. Rows
 * are written whole by the insert methods, which replace rows with the same key, or column by
 * column by updateWordMediaRecords.
 */
package com.cyvofen.client.wordlock.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyvofen.client.business.AppContextHolder;
import com.cyvofen.client.business.dataset.models.WordMediaRecord;
import com.cyvofen.online.resource_api.WordMediaUpdateInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The word lock's own tables (database "wordlock.db"): the media of the lock's words, and the
 * server's media update times of the book's words.
 */
public final class WordLockHelper extends SQLiteOpenHelper {

    static final String TABLE_MEDIA = "word_media";
    static final String TABLE_POSTER_UPDATE = "poster_update";

    /**
     * Created on the first db call and kept for the life of the process. db is synchronized, so
     * two threads cannot create two helpers.
     */
    private static WordLockHelper instance;

    private WordLockHelper(Context context) {
        super(context.getApplicationContext(), "wordlock.db", null, 1);
    }

    private static synchronized SQLiteDatabase db(Context context) {
        if (instance == null) {
            instance = new WordLockHelper(context);
        }
        // Later calls return the same open database, so every method here reads and writes through
        // one connection.
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // wordid is the primary key, and the replace-on-conflict inserts rely on it to swap a
        // word's row.
        db.execSQL("CREATE TABLE " + TABLE_MEDIA + " (wordid TEXT PRIMARY KEY, tvpath TEXT,"
                + " tvSnapshotPath TEXT, tvupdate INTEGER, posterZpk TEXT, posterupdate INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_POSTER_UPDATE + " (topic_id INTEGER PRIMARY KEY,"
                + " tv_updated_at INTEGER, poster_updated_at INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The book whose words the lock shows, as the lock's data keeps it. */
    public static int getBookId() {
        // Read from the lock's shared preferences under "book_id"; 0 when none was ever stored.
        return AppContextHolder.getApplication()
                .getSharedPreferences(LockDataHandler.PREFS_NAME, Context.MODE_PRIVATE)
                .getInt("book_id", 0);
    }

    /** Stores the records, replacing those of the same words. */
    public static void insertWordMediaRecords(Context context, List<WordMediaRecord> records) {
        SQLiteDatabase db = db(context);
        // All records go in one transaction, so either all of them land or none do.
        db.beginTransaction();
        try {
            for (WordMediaRecord record : records) {
                // CONFLICT_REPLACE drops the old row with the same wordid and inserts the new one,
                // so every column comes from the new record.
                db.insertWithOnConflict(TABLE_MEDIA, null, toValues(record), SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static ContentValues toValues(WordMediaRecord record) {
        ContentValues values = new ContentValues();
        values.put("wordid", record.getWordid());
        values.put("tvpath", record.getTvpath());
        values.put("tvSnapshotPath", record.getTvSnapshotPath());
        values.put("tvupdate", record.getTvupdate());
        values.put("posterZpk", record.getPosterZpk());
        values.put("posterupdate", record.getPosterupdate());
        return values;
    }

    /** The stored records of the given words, or of all words when wordIds is null. */
    public static List<WordMediaRecord> queryWordMediaRecords(Context context, List<String> wordIds) {
        List<WordMediaRecord> records = new ArrayList<>();
        // All rows are read and filtered in Java rather than in SQL. Example: wordIds ["a","b"]
        // with stored rows a and c returns only a.
        try (Cursor c = db(context).query(TABLE_MEDIA, null, null, null, null, null, null)) {
            while (c.moveToNext()) {
                String wordId = c.getString(c.getColumnIndexOrThrow("wordid"));
                // A null list keeps every row; an empty list keeps none.
                if (wordIds != null && !wordIds.contains(wordId)) {
                    continue;
                }
                WordMediaRecord record = new WordMediaRecord();
                record.setWordid(wordId);
                record.tvpath = c.getString(c.getColumnIndexOrThrow("tvpath"));
                record.tvSnapshotPath = c.getString(c.getColumnIndexOrThrow("tvSnapshotPath"));
                record.tvupdate = c.getLong(c.getColumnIndexOrThrow("tvupdate"));
                record.posterZpk = c.getString(c.getColumnIndexOrThrow("posterZpk"));
                record.posterupdate = c.getLong(c.getColumnIndexOrThrow("posterupdate"));
                records.add(record);
            }
        }
        return records;
    }

    public static void deleteWordMediaRecords(Context context, List<String> wordIds) {
        SQLiteDatabase db = db(context);
        // Each id is deleted by its own statement, outside any transaction; ids with no row change
        // nothing.
        for (String wordId : wordIds) {
            db.delete(TABLE_MEDIA, "wordid = ?", new String[]{wordId});
        }
    }

    /** Stores the update times, replacing those of the same topics. */
    public static void insertPosterUpdateTable(Context context, List<WordMediaUpdateInfo> infos) {
        SQLiteDatabase db = db(context);
        db.beginTransaction();
        try {
            for (WordMediaUpdateInfo info : infos) {
                ContentValues values = new ContentValues();
                // topic_id is the key, so newer server times replace the stored ones for the same
                // topic.
                values.put("topic_id", info.topic_id);
                values.put("tv_updated_at", info.tv_updated_at);
                values.put("poster_updated_at", info.poster_updated_at);
                db.insertWithOnConflict(TABLE_POSTER_UPDATE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Whether the server has a poster for the topic (its update time in the update table). */
    public static boolean isPosterExist(Context context, String topicId) {
        // Both a missing row and a poster_updated_at of 0 give false.
        try (Cursor c = db(context).rawQuery("SELECT 1 FROM " + TABLE_POSTER_UPDATE
                + " WHERE topic_id = ? AND poster_updated_at != 0", new String[]{topicId})) {
            return c.moveToFirst();
        }
    }

    /** The stored record of the word, or null. */
    public static WordMediaRecord queryWordMediaRecord(Context context, String wordId) {
        // wordid is the key, so at most one record can match.
        List<WordMediaRecord> records = queryWordMediaRecords(context, java.util.Collections.singletonList(wordId));
        return records.isEmpty() ? null : records.get(0);
    }

    public static boolean isPosterUpdateInfoEmpty(Context context) {
        // The query stops at the first row; true means the table has no rows at all.
        try (Cursor c = db(context).rawQuery("SELECT 1 FROM " + TABLE_POSTER_UPDATE + " LIMIT 1", null)) {
            return !c.moveToFirst();
        }
    }

    /**
     * Up to count topics whose poster changed on the server after the stored one (or that have
     * none stored), newest change first.
     */
    public static List<Integer> queryTopnNeedUpdatePosterIds(Context context, int count) {
        List<Integer> ids = new ArrayList<>();
        // The left join keeps topics with no media row (posterupdate is NULL). Topic ids match
        // word ids through their text form. Example: topic 5 with server time 300 and stored 200,
        // topic 7 with 400 and nothing stored, topic 9 with 100 and stored 100, count 2: topic 9
        // is left out because it is not older, and the result is [7, 5].
        try (Cursor c = db(context).rawQuery("SELECT u.topic_id FROM " + TABLE_POSTER_UPDATE + " u LEFT JOIN "
                + TABLE_MEDIA + " m ON m.wordid = CAST(u.topic_id AS TEXT) WHERE u.poster_updated_at != 0"
                + " AND (m.posterupdate IS NULL OR m.posterupdate < u.poster_updated_at)"
                + " ORDER BY u.poster_updated_at DESC LIMIT ?", new String[]{String.valueOf(count)})) {
            while (c.moveToNext()) {
                ids.add(c.getInt(0));
            }
        }
        return ids;
    }

    /** Writes only the named columns of the records, adding the records not stored yet. */
    public static void updateWordMediaRecords(Context context, List<WordMediaRecord> records, String... columns) {
        SQLiteDatabase db = db(context);
        for (WordMediaRecord record : records) {
            ContentValues values = toValues(record);
            // The values keep only the named columns. Example: ("posterZpk", "posterupdate")
            // leaves just those two, so wordid itself is not rewritten.
            values.keySet().retainAll(java.util.Arrays.asList(columns));
            // Zero updated rows means the word has no row yet. A new row is then inserted with the
            // word id and only these columns, and the others stay NULL.
            if (db.update(TABLE_MEDIA, values, "wordid = ?", new String[]{record.getWordid()}) == 0) {
                values.put("wordid", record.getWordid());
                db.insert(TABLE_MEDIA, null, values);
            }
        }
    }
}
