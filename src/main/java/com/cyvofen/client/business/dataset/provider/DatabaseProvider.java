/*
 * Serves three SQLite tables through a ContentProvider: the stat log, the collected words and the
 * dictionary, all created when the database file is first made. Each call takes its table from the
 * uri's last path segment, with no UriMatcher. Queries take their row limit from the "limit"
 * parameter that ContentProviderHelper appends. Inserts replace any row with the same primary key,
 * while delete and update pass the caller's selection straight to SQLite.
 */
package com.cyvofen.client.business.dataset.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The app's provider (DatabaseContract.AUTHORITY): each table by its name as the uri's path. An
 * insert replaces the row with the same id; a query takes the row limit as the "limit" parameter.
 */
public class DatabaseProvider extends ContentProvider {
    /**
     * This must stay equal to the name ContentProviderHelper appends, or limits are silently
     * ignored.
     */
    static final String PARAM_LIMIT = "limit";

    private SQLiteOpenHelper helper;

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // Schema version 1; SQLiteOpenHelper calls onCreate only when the database file does
            // not exist yet, and onUpgrade only when this number is raised.
            super(context, "bcz_provider.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // stat_logs numbers its own rows, so each insert adds a row. collect_words and
            // dictionary are keyed by the ids the caller supplies, so inserting an existing id
            // replaces that row.
            db.execSQL("CREATE TABLE " + DatabaseContract.StatLogs.TABLE + " ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, level INTEGER, timestamp INTEGER, "
                    + "tag TEXT, content TEXT)");
            db.execSQL("CREATE TABLE " + DatabaseContract.CollectWords.TABLE + " ("
                    + "universe_topic_id INTEGER PRIMARY KEY, word TEXT, mean_cn TEXT, accent TEXT, "
                    + "audio TEXT, create_at INTEGER)");
            db.execSQL("CREATE TABLE " + DatabaseContract.Dictionary.TABLE + " ("
                    + "topic_id INTEGER PRIMARY KEY, word TEXT, mean_cn TEXT, accent TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    @Override
    public boolean onCreate() {
        // Making the helper does not open the file; the database is opened on the first
        // getReadableDatabase or getWritableDatabase call, which keeps provider start-up cheap.
        helper = new Helper(getContext());
        return true;
    }

    private static String table(Uri uri) {
        return uri.getLastPathSegment();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A missing "limit" parameter gives null, which means no LIMIT clause; grouping and having
        // are never used.
        return helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs,
                null, null, sortOrder, uri.getQueryParameter(PARAM_LIMIT));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // With CONFLICT_REPLACE, a row with the same primary key (e.g. the same universe_topic_id)
        // is deleted and the new one is written; the call returns the new row id, or -1 on error.
        long id = helper.getWritableDatabase().insertWithOnConflict(table(uri), null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        // On -1 the caller gets null; otherwise it gets the uri with the row id appended, e.g.
        // .../collect_words/42.
        return id < 0 ? null : Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Every uri is reported as a set of rows of its table.
        return "vnd.android.cursor.dir/" + table(uri);
    }
}
