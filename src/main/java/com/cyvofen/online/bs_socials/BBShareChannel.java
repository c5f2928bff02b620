/*
 * Share channels with fixed int values from 1 to 5.
 */
package com.cyvofen.online.bs_socials;

/** Where a share went. */
public enum BBShareChannel {
    SHARE_CHANNEL_WEIXIN_FRIEND(1),
    SHARE_CHANNEL_WEIXIN_CIRCLE(2),
    SHARE_CHANNEL_SINA(3),
    SHARE_CHANNEL_QQ_FRIEND(4),
    SHARE_CHANNEL_QQ_CIRCLE(5);

    private final int value;

    BBShareChannel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans the constants one by one; a value with no constant, such as 0 or 6, returns null.
     */
    public static BBShareChannel findByValue(int value) {
        for (BBShareChannel v : values()) {
            if (v.value == value) {
                return v;
            }
        }
        return null;
    }
}
