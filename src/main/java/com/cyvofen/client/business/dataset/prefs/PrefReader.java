/*
 * Reads and writes string settings in one private SharedPreferences file. With perUser set, the
 * stored key is prefixed by a hash of the signed-in user's token, so each user keeps separate
 * values in the same file. getString and readString are the same read, and setString, writeString
 * and putString are the same write. Writes use apply(), so a later read in the process sees the
 * value at once while the disk write happens in the background.
 */
package com.cyvofen.client.business.dataset.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.managers.ActivityGuard;

/**
 * The app's settings: a value is kept for the app as a whole, or, with perUser, for the user
 * who is signed in.
 */
public final class PrefReader {

    private static final String PREFS = "cyvofen_prefs";

    private PrefReader() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * A per-user key is the hex of the token's hashCode, a dot, and the key, e.g. a hash of 0x1f
     * gives "1f.key". With no user or no token the prefix is empty, giving ".key", which still
     * differs from the app-wide "key".
     */
    private static String key(String key, boolean perUser) {
        if (!perUser) {
            return key;
        }
        UserRecord user = ActivityGuard.getInstance().getCurrentUser();
        String token = user != null ? user.getToken() : null;
        return (token != null ? Integer.toHexString(token.hashCode()) : "") + "." + key;
    }

    public static String getString(Context context, String key, boolean perUser) {
        // Null when nothing is stored under the key.
        return prefs(context).getString(key(key, perUser), null);
    }

    public static String readString(Context context, String key, boolean perUser) {
        return getString(context, key, perUser);
    }

    public static void setString(Context context, String key, String value, boolean perUser) {
        prefs(context).edit().putString(key(key, perUser), value).apply();
    }

    public static void writeString(Context context, String key, String value, boolean perUser) {
        setString(context, key, value, perUser);
    }

    public static void putString(Context context, String key, String value, boolean perUser) {
        setString(context, key, value, perUser);
    }

    /**
     * A key made of a name and a qualifier, e.g. ("user.selftest", "12") gives "user.selftest.12".
     */
    public static String makeKey(String name, String qualifier) {
        return name + "." + qualifier;
    }

    /**
     * The key is removed exactly as given, without the per-user prefix, so a per-user value has to
     * be removed by its full prefixed key.
     */
    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
