/*
 * Shares to Weibo, and checks the Weibo app before a sign-in, through one shared instance. share
 * builds a WbShareHandler for the screen, fills a WeiboMultiMessage and sends it. handleIntent
 * later passes the Weibo app's answer to that same handler, so it has effect only between a share
 * and its outcome. The three outcome methods log and drop the handler. login stores its listener
 * only when it finds an installed, legal Weibo app, and logout clears it.
 */
package com.cyvofen.client.business.auth;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.cyvofen.client.business.auth.login.ThirdPartyAuthDelegate;
import com.cyvofen.client.business.auth.share.ShareParams;
import com.cyvofen.client.framework.log.Logger2;
import com.sina.weibo.sdk.WeiboAppManager;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.WbAppInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

/**
 * Shares to Weibo through its SDK; the Weibo app's answer comes back to the sharing screen.
 */
public final class ShareHandler {
    private static final String TAG = "ShareHandler";
    private static final ShareHandler INSTANCE = new ShareHandler();

    private WbShareHandler wbShareHandler;
    private ThirdPartyAuthDelegate.ThirdPartyLoginListener loginListener;

    private ShareHandler() {
    }

    public static ShareHandler getInstance() {
        return INSTANCE;
    }

    /**
     * A web page goes as its title, description and address; a text or an image with its text.
     */
    public void share(Activity activity, ShareParams params) {
        wbShareHandler = new WbShareHandler(activity);
        wbShareHandler.registerApp();

        WeiboMultiMessage message = new WeiboMultiMessage();
        // The text falls back from text to content to title: with text empty and content "Hi", the
        // message text is "Hi"; with both empty, the title is used as it is.
        message.text = !TextUtils.isEmpty(params.text) ? params.text
                : !TextUtils.isEmpty(params.content) ? params.content : params.title;
        if (params.shareType == ShareParams.ShareType.WEB) {
            message.title = params.title;
            message.description = params.getDescription();
            message.actionUrl = params.url;
        } else if (params.shareType == ShareParams.ShareType.IMAGE) {
            // Other share types send only the text.
            message.imagePath = params.image;
        }
        wbShareHandler.shareMessage(message, false);
    }

    public void handleIntent(Intent intent, WbShareCallback callback) {
        // With no share pending, or after an outcome has cleared the handler, the intent is
        // ignored and the callback is not called.
        if (wbShareHandler != null) {
            wbShareHandler.doResultIntent(intent, callback);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Signs in through the Weibo app, when one is installed.
     */
    public void login(Activity activity, ThirdPartyAuthDelegate.ThirdPartyLoginListener listener) {
        WbAppInfo appInfo = WeiboAppManager.getInstance(activity).getWbAppInfo();
        if (appInfo == null || !appInfo.isLegal()) {
            listener.onError(new IllegalStateException("Weibo is not installed"));
            return;
        }
        loginListener = listener;
    }

    public void logout() {
        loginListener = null;
    }

    public void onWbShareSuccess() {
        Logger2.info(TAG, "weibo share done");
        wbShareHandler = null;
    }

    public void onWbShareCancel() {
        Logger2.info(TAG, "weibo share cancelled");
        wbShareHandler = null;
    }

    public void onWbShareFail() {
        Logger2.info(TAG, "weibo share failed");
        wbShareHandler = null;
    }
}
