package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.WbAppInfo;

/**
 * Stands in for the Weibo SDK's lookup of the Weibo app (not served by the registry): there is no
 * Weibo app here, so there is no app info.
 */
public final class WeiboAppManager {
    private static final WeiboAppManager INSTANCE = new WeiboAppManager();

    private WeiboAppManager() {
    }

    public static WeiboAppManager getInstance(Context context) {
        return INSTANCE;
    }

    public WbAppInfo getWbAppInfo() {
        return null;
    }
}
