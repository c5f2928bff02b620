/*
 * Thin typed wrappers over one SharedPreferences file, with fixed defaults on read: 0, 0L, false
 * or null. Every write uses apply, which updates the in-memory values at once and writes to disk
 * in the background. setLong and putLong are the same operation.
 */
package com.cyvofen.client.business.dataset.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, under keys named "global.*" for the device and "user.*" for the user.
 */
public final class PrefReader {
    private static final String PREF_NAME = "bcz_prefs";

    private PrefReader() {
    }

    private static SharedPreferences prefs(Context context) {
        // The application context is used so that callers passing any Context reach the same prefs
        // file. Android returns one SharedPreferences instance per name within a process.
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void setLong(Context context, String key, long value) {
        putLong(context, key, value);
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // A missing key reads as null, which AccountUtil treats as nobody signed in.
        return prefs(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        // Putting null removes the key, so a later getString returns null again.
        prefs(context).edit().putString(key, value).apply();
    }
}
