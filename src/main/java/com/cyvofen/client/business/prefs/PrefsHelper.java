/*
 * Reads and writes single values in one settings file, opened through the application that
 * AppContextHolder holds on every call, so that holder must be set first. Writes go through apply:
 * the new value reads back at once and reaches disk later.
 */
package com.cyvofen.client.business.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvofen.client.business.AppContextHolder;

/**
 * The app's settings by key, for code without a context at hand.
 */
public final class PrefsHelper {
    private static final String PREF_NAME = "bcz_app_prefs";

    private PrefsHelper() {
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getApplication().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(String key) {
        // Keys never written read as 0 here, as 0 in getLong and as null in getString.
        return prefs().getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * The caller chooses the fallback here; the one-argument getBoolean uses false.
     */
    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
