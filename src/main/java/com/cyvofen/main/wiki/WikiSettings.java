/*
 * Reads and writes one int preference. Each call looks up the private preferences file again
 * through the app context, so the singleton holds no state of its own.
 */
package com.cyvofen.main.wiki;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvofen.client.framework.AppContext;

/**
 * The wiki's display setting, kept in preferences: 0 shows sentences with their translation, 1
 * shows the English only.
 */
public class WikiSettings {

    private static final String PREFS = "wiki_settings";
    private static final String KEY_DISPLAY_MODE = "display_mode";

    private static final WikiSettings INSTANCE = new WikiSettings();

    public static WikiSettings getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public int getDisplayMode() {
        // Gives 0 when no mode was ever set.
        return prefs().getInt(KEY_DISPLAY_MODE, 0);
    }

    public void setDisplayMode(int mode) {
        // apply writes to disk in the background, but getDisplayMode reads the new value back at
        // once.
        prefs().edit().putInt(KEY_DISPLAY_MODE, mode).apply();
    }
}
