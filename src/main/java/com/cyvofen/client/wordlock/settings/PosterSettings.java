package com.cyvofen.client.wordlock.settings;

import com.cyvofen.client.business.dataset.helpers.ConfigHelper;

/**
 * The word lock's switches, kept with the app's config: the lock screen itself, and the poster it
 * shows.
 */
public final class PosterSettings {
    private static final String KEY_WORD_LOCK = "word_lock_enabled";
    private static final String KEY_POSTER = "poster_enabled";

    private PosterSettings() {
    }

    public static boolean isWordLockEnabled() {
        return ConfigHelper.getBoolean(KEY_WORD_LOCK);
    }

    public static void setWordLockEnabled(boolean enabled) {
        ConfigHelper.putBoolean(KEY_WORD_LOCK, enabled);
    }

    public static boolean isPosterEnabled() {
        return ConfigHelper.getBoolean(KEY_POSTER);
    }

    public static void setPosterEnabled(boolean enabled) {
        ConfigHelper.putBoolean(KEY_POSTER, enabled);
    }
}
