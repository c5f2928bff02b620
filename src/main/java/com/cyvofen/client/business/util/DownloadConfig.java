package com.cyvofen.client.business.util;

import android.content.Context;

import com.cyvofen.client.framework.network.NetworkUtil;

/**
 * Whether a download of the given kind may go out on the current network: kind 1 (media fetched
 * in the background) only on Wi-Fi, any other kind on any connection.
 */
public final class DownloadConfig {
    public static final int KIND_BACKGROUND = 1;

    private DownloadConfig() {
    }

    public static boolean canDownload(Context context, int kind) {
        return kind == KIND_BACKGROUND ? NetworkUtil.isWifiConnected(context) : NetworkUtil.isConnected(context);
    }
}
