package com.cyvofen.main.offline;

import com.cyvofen.client.business.prefs.PrefsHelper;

/**
 * The user's setting for offline downloads: whether they may run over the mobile network.
 */
public final class OfflineDownloadConfig {
    private static final OfflineDownloadConfig INSTANCE = new OfflineDownloadConfig();

    public static OfflineDownloadConfig getInstance() {
        return INSTANCE;
    }

    public boolean isMobileDownloadAllowed() {
        return PrefsHelper.getBoolean("offline_mobile_download_allowed", false);
    }
}
