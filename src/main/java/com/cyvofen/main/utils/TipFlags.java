package com.cyvofen.main.utils;

import com.cyvofen.client.business.prefs.PrefsHelper;

/** Which one-time tips were shown, as bits in the preferences: each tip shows until marked. */
public final class TipFlags {

    private static final String KEY = "pref_tip_flags";

    private TipFlags() {
    }

    public static boolean shouldShowTip(int flag) {
        return (PrefsHelper.getInt(KEY) & flag) == 0;
    }

    public static void markTipShown(int flag) {
        PrefsHelper.putInt(KEY, PrefsHelper.getInt(KEY) | flag);
    }
}
