/*
 * Thin static wrapper over one private SharedPreferences file used by this component, which
 * currently holds the logged-out flag. Each save uses apply, so the new value is visible in memory
 * at once while the disk write happens in the background. The numeric getters fall back to 0 when
 * the key is absent, and the string getter falls back to null.
 */
package com.cyvofen.client.business.uniuser;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

/**
 * 类 {@link UniformPrefs} 封装了本组件内使用的偏好。
 */
final class UniformPrefs {
    private final static String PREF_NAME = "uniform.pref";

    static final String PREF_LOGOUT_KEY   = "pref_logout";

    /**
     * Private constructor, because only the static helpers are meant to be used.
     */
    private UniformPrefs() {
    }

    /**
     * Every helper reopens the file by name; the platform caches one shared instance per name, so
     * repeated calls do not reload it from disk.
     */
    private static SharedPreferences getPreferences(@NonNull Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    static String getString(@NonNull Context ctx, String key) {
        return UniformPrefs.getPreferences(ctx).getString(key, null);
    }

    static void saveFloat(@NonNull Context ctx, String key, float value) {
        UniformPrefs.getPreferences(ctx).edit().putFloat(key, value).apply();
    }

    static void saveInt(@NonNull Context ctx, String key, int value) {
        UniformPrefs.getPreferences(ctx).edit().putInt(key, value).apply();
    }

    static void saveLong(@NonNull Context ctx, String key, long value) {
        UniformPrefs.getPreferences(ctx).edit().putLong(key, value).apply();
    }

    static void saveString(@NonNull Context ctx, String key, String value) {
        UniformPrefs.getPreferences(ctx).edit().putString(key, value).apply();
    }

    static void saveBoolean(@NonNull Context ctx, String key, boolean value) {
        UniformPrefs.getPreferences(ctx).edit().putBoolean(key, value).apply();
    }

    static int getInt(@NonNull Context ctx, String key) {
        return UniformPrefs.getPreferences(ctx).getInt(key, 0);
    }

    static boolean getBoolean(@NonNull Context ctx, String key, boolean defValue) {
        return UniformPrefs.getPreferences(ctx).getBoolean(key, defValue);
    }

    static long getLong(@NonNull Context ctx, String key) {
        return UniformPrefs.getPreferences(ctx).getLong(key, 0);
    }

    static float getFloat(@NonNull Context ctx, String key) {
        return UniformPrefs.getPreferences(ctx).getFloat(key, 0);
    }
}
