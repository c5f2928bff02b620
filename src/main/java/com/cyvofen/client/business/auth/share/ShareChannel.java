package com.cyvofen.client.business.auth.share;

/**
 * Where a share goes.
 */
public enum ShareChannel {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, WEIBO
}
