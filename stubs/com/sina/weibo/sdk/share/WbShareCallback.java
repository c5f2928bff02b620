package com.sina.weibo.sdk.share;

/**
 * Stands in for the Weibo SDK's share callback (not served by the registry).
 */
public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
