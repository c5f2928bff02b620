package com.cyvofen.main.utils;

import com.cyvofen.client.business.prefs.PrefsHelper;

/**
 * One-shot mode switches kept in the preferences as bits (8192: ask for praise, 2048: no study
 * reminders). A switch is on while its bit is set; applying it, once its prompt is done, clears it.
 */
public final class ModeFlags {

    private static final String KEY = "pref_mode_flags";

    private ModeFlags() {
    }

    public static boolean isEnabled(int flag) {
        return (PrefsHelper.getInt(KEY) & flag) == flag;
    }

    public static void applyFlag(int flag) {
        PrefsHelper.putInt(KEY, PrefsHelper.getInt(KEY) & ~flag);
    }
}
