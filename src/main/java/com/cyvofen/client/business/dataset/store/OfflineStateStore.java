package com.cyvofen.client.business.dataset.store;

import android.content.Context;

import com.cyvofen.client.business.dataset.models.OfflineStateRecord;
import com.google.gson.Gson;

/**
 * Keeps each book's offline state on the device, as JSON in the preferences.
 */
public final class OfflineStateStore {
    private static final String PREFS = "offline_state";

    private OfflineStateStore() {
    }

    /** The book's state, or null when the device has none. */
    public static OfflineStateRecord load(Context context, int bookId) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("book_" + bookId, null);
        return json == null ? null : new Gson().fromJson(json, OfflineStateRecord.class);
    }

    public static void save(Context context, OfflineStateRecord record) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("book_" + record.bookId, new Gson().toJson(record)).apply();
    }
}
