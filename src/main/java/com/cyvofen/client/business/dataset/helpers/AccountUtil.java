package com.cyvofen.client.business.dataset.helpers;

import android.content.Context;

import com.cyvofen.client.business.dataset.models.UserRecord;
import com.google.gson.Gson;

/**
 * The signed-in user's record, kept as JSON in the settings.
 */
public final class AccountUtil {
    private static final String KEY_USER_RECORD = "user.record";

    private AccountUtil() {
    }

    public static UserRecord loadUserRecord(Context context) {
        String json = PrefReader.getString(context, KEY_USER_RECORD);
        return json == null ? null : new Gson().fromJson(json, UserRecord.class);
    }

    /**
     * Stores the record after its field has changed.
     */
    public static void updateField(Context context, UserRecord record, String field) {
        PrefReader.putString(context, KEY_USER_RECORD, new Gson().toJson(record));
    }

    public static String getToken(Context context) {
        UserRecord record = loadUserRecord(context);
        return record == null ? null : record.getToken();
    }

    /**
     * Drops the stored record: nobody is signed in any more.
     */
    public static void clearUserRecord(Context context) {
        PrefReader.putString(context, KEY_USER_RECORD, null);
    }
}
