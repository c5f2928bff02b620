package com.umeng.socialize.bean;

/**
 * Stands in for the Umeng social SDK's share platforms (not served by the registry).
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
