package com.sina.weibo.sdk.auth;

/**
 * Stands in for the Weibo SDK's description of the installed Weibo app (not served by the registry).
 */
public class WbAppInfo {
    public boolean isLegal() {
        return false;
    }
}
