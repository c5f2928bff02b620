/*
 * Keeps full TopicRecord rows in a private SQLite file, topics.db, opened lazily through one
 * shared SQLiteOpenHelper rather than a content provider. getTopicRecord reads one row by its
 * (book_id, topic_id) key and copies every column into a new record. saveTopicRecord writes all
 * fields and, through CONFLICT_REPLACE, swaps out any row with the same key. Both go through db,
 * which creates the static helper on first use.
 */
package com.cyvofen.client.business.dataset.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyvofen.client.business.dataset.models.TopicRecord;

/**
 * The words (topics) of the books kept on this device, whole (TopicRecord), by book and topic id.
 */
public final class TopicRecordHelper {

    private static final String TABLE = "topics";

    /**
     * Created once by db and then reused. SQLiteOpenHelper caches the database it opens, so later
     * calls get the same connection.
     */
    private static Helper helper;

    private TopicRecordHelper() {
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "topics.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The composite primary key makes (book_id, topic_id) unique, which the replace in
            // saveTopicRecord relies on.
            db.execSQL("CREATE TABLE " + TABLE + " (book_id INTEGER, topic_id INTEGER, word TEXT, "
                    + "word_mean TEXT, phonetic TEXT, word_audio TEXT, sentence TEXT, sentence_trans TEXT, "
                    + "sentence_audio TEXT, image_path TEXT, PRIMARY KEY (book_id, topic_id))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Synchronized so that two threads reaching the null check at once create only one Helper.
     * getWritableDatabase can do disk I/O and runs onCreate the first time the file is made.
     */
    private static synchronized SQLiteDatabase db(Context context) {
        if (helper == null) {
            // The application context is stored so the static helper does not hold on to an
            // Activity.
            helper = new Helper(context.getApplicationContext());
        }
        return helper.getWritableDatabase();
    }

    /** The word of the book, or null when the device doesn't hold it. */
    public static TopicRecord getTopicRecord(Context context, int bookId, int topicId) {
        Cursor cursor = db(context).query(TABLE, null, "book_id = ? AND topic_id = ?",
                new String[]{String.valueOf(bookId), String.valueOf(topicId)}, null, null, null);
        try {
            // With no matching row the method returns null, and the finally block still closes the
            // cursor on this path.
            if (!cursor.moveToFirst()) {
                return null;
            }
            TopicRecord record = new TopicRecord();
            // bookId and topicId come from the arguments, which equal the row's key columns.
            record.bookId = bookId;
            record.topicId = topicId;
            record.word = cursor.getString(cursor.getColumnIndexOrThrow("word"));
            record.wordMean = cursor.getString(cursor.getColumnIndexOrThrow("word_mean"));
            record.phonetic = cursor.getString(cursor.getColumnIndexOrThrow("phonetic"));
            record.wordAudio = cursor.getString(cursor.getColumnIndexOrThrow("word_audio"));
            record.sentence = cursor.getString(cursor.getColumnIndexOrThrow("sentence"));
            record.sentenceTrans = cursor.getString(cursor.getColumnIndexOrThrow("sentence_trans"));
            record.sentenceAudio = cursor.getString(cursor.getColumnIndexOrThrow("sentence_audio"));
            record.imagePath = cursor.getString(cursor.getColumnIndexOrThrow("image_path"));
            return record;
        } finally {
            cursor.close();
        }
    }

    /** Keeps the word (in place of the one with its book and topic id). */
    public static void saveTopicRecord(Context context, TopicRecord record) {
        ContentValues values = new ContentValues();
        values.put("book_id", record.bookId);
        values.put("topic_id", record.topicId);
        values.put("word", record.word);
        values.put("word_mean", record.wordMean);
        values.put("phonetic", record.phonetic);
        values.put("word_audio", record.wordAudio);
        values.put("sentence", record.sentence);
        values.put("sentence_trans", record.sentenceTrans);
        values.put("sentence_audio", record.sentenceAudio);
        values.put("image_path", record.imagePath);
        // CONFLICT_REPLACE deletes any row with the same key and inserts this one. Every column is
        // rewritten, so a null field clears the stored value.
        db(context).insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
