package com.cyvofen.online.bs_socials;

import org.apache.thrift.TEnum;

/**
 * Where a share went.
 */
public enum BBShareChannel implements TEnum {
    SHARE_CHANNEL_WEIXIN_FRIEND(1),
    SHARE_CHANNEL_WEIXIN_CIRCLE(2),
    SHARE_CHANNEL_QQ_FRIEND(3),
    SHARE_CHANNEL_QQ_CIRCLE(4),
    SHARE_CHANNEL_SINA(5);

    private final int value;

    BBShareChannel(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
