/*
 * Builds and runs one ContentResolver query. from fixes the uri, where, orderBy and limit set the
 * optional parts in any order, and query runs the request. ContentResolver.query has no limit
 * argument, so the limit travels to DatabaseProvider as a uri query parameter.
 */
package com.cyvofen.client.business.dataset.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * A query on a content uri, built up step by step: where, orderBy, limit, then query.
 */
public final class ContentProviderHelper {
    private final Uri uri;
    private String selection;
    private String[] selectionArgs;
    private String orderBy;
    /**
     * Left at 0, it means no limit.
     */
    private int limit;

    private ContentProviderHelper(Uri uri) {
        this.uri = uri;
    }

    public static ContentProviderHelper from(Uri uri) {
        return new ContentProviderHelper(uri);
    }

    public ContentProviderHelper where(String selection, String[] selectionArgs) {
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        return this;
    }

    public ContentProviderHelper orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public ContentProviderHelper limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Cursor query(Context context) {
        // Only a positive limit is added, e.g. limit 20 on .../stat_logs queries
        // .../stat_logs?limit=20; 0 or a negative value leaves the uri as it is.
        Uri target = limit > 0
                ? uri.buildUpon().appendQueryParameter(DatabaseProvider.PARAM_LIMIT, String.valueOf(limit)).build()
                : uri;
        // A null projection asks for every column. The resolver may return null, and the caller
        // owns the cursor and must close it.
        return context.getContentResolver().query(target, null, selection, selectionArgs, orderBy);
    }
}
