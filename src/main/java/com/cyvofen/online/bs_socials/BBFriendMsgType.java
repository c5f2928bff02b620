package com.cyvofen.online.bs_socials;

/** What a friend message says: a request to be friends, or a request accepted. */
public enum BBFriendMsgType {
    APPLY_FRIEND(1),
    ACCEPT_FRIEND(2);

    private final int value;

    BBFriendMsgType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static BBFriendMsgType findByValue(int value) {
        for (BBFriendMsgType v : values()) {
            if (v.value == value) {
                return v;
            }
        }
        return null;
    }
}
