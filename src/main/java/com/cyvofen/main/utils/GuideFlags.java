package com.cyvofen.main.utils;

import com.cyvofen.client.business.prefs.PrefsHelper;

/**
 * The new-user guides: which were shown, as bits in the preferences, and the switch that allows
 * them at all, which is on for a user marked new (OldUserGuide).
 */
public final class GuideFlags {

    private static final String KEY = "pref_guide_flags";

    private GuideFlags() {
    }

    public static boolean shouldShowGuide(int flag) {
        return (PrefsHelper.getInt(KEY) & flag) == 0;
    }

    public static void markGuideShown(int flag) {
        PrefsHelper.putInt(KEY, PrefsHelper.getInt(KEY) | flag);
    }

    public static boolean isGuideEnabled() {
        return OldUserGuide.isNewUserGuideSet();
    }
}
