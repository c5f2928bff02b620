/*
 * Reads and writes the word lock's and posters' flags and a last-refresh time in the preferences
 * file named by PREFS_NAME, opening it afresh on each call in MODE_MULTI_PROCESS. Every getter
 * returns false or 0 for a key never written. Every setter goes through apply, which updates
 * memory at once and writes the file in the background, so another process may read the old value
 * until that write ends.
 */
package com.cyvofen.client.wordlock.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvofen.client.business.AppContextHolder;

/**
 * The word lock's and its posters' settings, kept in the preferences file "wordlock_settings"
 * (read by the main process and the ":wordlock" and ":poster" processes).
 */
public final class PosterSettings {

    public static final String PREFS_NAME = "wordlock_settings";

    private PosterSettings() {
    }

    /**
     * Not cached: with MODE_MULTI_PROCESS, getSharedPreferences may reload the file when another
     * process has changed it, which a held instance would not.
     */
    private static SharedPreferences prefs() {
        return AppContextHolder.getApplication()
                .getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
    }

    private static void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean isWordLockEnabled() {
        return prefs().getBoolean("word_lock_enabled", false);
    }

    public static void setWordLockEnabled(boolean enabled) {
        put("word_lock_enabled", enabled);
    }

    /** Whether the first-run lock prompt is still to be shown. */
    public static void setWordLockPrompted(boolean prompted) {
        put("word_lock_prompted", prompted);
    }

    public static boolean isPosterEnabled() {
        return prefs().getBoolean("poster_enabled", false);
    }

    public static void setPosterEnabled(boolean enabled) {
        put("poster_enabled", enabled);
    }

    public static void setPosterAsked(boolean asked) {
        put("poster_asked", asked);
    }

    public static boolean isPosterHidden() {
        return prefs().getBoolean("poster_hidden", false);
    }

    /** Whether the bundled switch poster has been stored. */
    public static boolean isSwitchLoaded() {
        return prefs().getBoolean("switch_loaded", false);
    }

    public static void setSwitchLoaded(boolean loaded) {
        put("switch_loaded", loaded);
    }

    public static void setNeedRefresh(boolean needRefresh) {
        put("need_refresh", needRefresh);
    }

    /**
     * Only writes the flag; PreloadConfig.reset clears it through here so the posters are
     * preloaded again.
     */
    public static void setPreloaded(boolean preloaded) {
        put("preloaded", preloaded);
    }

    public static boolean isPrepared() {
        return prefs().getBoolean("prepared", false);
    }

    public static void setPrepared(boolean prepared) {
        put("prepared", prepared);
    }

    /**
     * Returns 0 until a time has been stored.
     */
    public static long getLastRefreshTime() {
        return prefs().getLong("last_refresh_time", 0L);
    }

    /**
     * Takes a long, so it builds its own edit instead of calling put, which writes only booleans;
     * it is still applied asynchronously.
     */
    public static void setLastRefreshTime(long time) {
        prefs().edit().putLong("last_refresh_time", time).apply();
    }
}
