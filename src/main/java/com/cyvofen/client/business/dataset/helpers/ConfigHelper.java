package com.cyvofen.client.business.dataset.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvofen.client.framework.AppContext;

/**
 * The app's switches, kept in the "config" preferences: named flags, and the layout setting
 * (portrait, the default, or the older landscape screens).
 */
public final class ConfigHelper {

    private static final String PREFS = "config";
    public static final String KEY_PORTRAIT_MODE = "portrait_mode";

    private ConfigHelper() {
    }

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean getFlag(String key) {
        return getBoolean(key);
    }

    public static boolean getFlagOrDefault(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public static void putFlag(String key, boolean value) {
        putBoolean(key, value);
    }

    public static boolean isPortraitMode() {
        return getBoolean(KEY_PORTRAIT_MODE, true);
    }

    public static boolean isPortrait() {
        return isPortraitMode();
    }

    public static boolean isPortraitLayout() {
        return isPortraitMode();
    }

    /** A tablet: the screen's shorter side is at least 600dp. */
    public static boolean isPad() {
        return AppContext.getContext().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** The full wiki (every section and action), on unless switched off. */
    public static boolean isFullMode() {
        return getBoolean("full_mode", true);
    }

    /** The wiki's examples in detail, on unless switched off. */
    public static boolean isDetailMode() {
        return getBoolean("detail_mode", true);
    }

    /** The wiki's tip row (the dictionary entry) on the study page. */
    public static boolean isTipEnabled() {
        return getBoolean("wiki_tip", true);
    }
}
