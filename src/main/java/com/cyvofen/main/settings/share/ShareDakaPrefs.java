package com.cyvofen.main.settings.share;

import com.cyvofen.client.business.dataset.helpers.ConfigHelper;

/**
 * The check-in share style: classic (the default) or poster, kept under the key that
 * ShareSettingFragmet stores it under, and whether the poster style is offered first.
 */
public final class ShareDakaPrefs {
    static final String KEY_CLASSICAL = "share_mode_classical";
    static final String KEY_POSTER_FIRST = "share_mode_poster_first";

    private ShareDakaPrefs() {
    }

    public static boolean isClassicMode() {
        return ConfigHelper.getBoolean(KEY_CLASSICAL, true);
    }

    public static boolean isClassicalMode() {
        return isClassicMode();
    }

    public static boolean isClassicStyle() {
        return isClassicMode();
    }

    public static void setClassicMode(boolean classic) {
        ConfigHelper.putBoolean(KEY_CLASSICAL, classic);
    }

    public static boolean isPosterFirst() {
        return ConfigHelper.getBoolean(KEY_POSTER_FIRST, false);
    }
}
