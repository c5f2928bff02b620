package com.cyvofen.main.utils;

import android.content.Context;

import com.cyvofen.client.business.AppHelper;

/**
 * The channel the app was published through: the UMENG_CHANNEL meta-data of the manifest.
 */
public final class ChannelUtils {

    private ChannelUtils() {
    }

    public static String getChannel(Context context) {
        String channel = AppHelper.getMetaData(context, "UMENG_CHANNEL");
        return channel == null ? "" : channel;
    }
}
