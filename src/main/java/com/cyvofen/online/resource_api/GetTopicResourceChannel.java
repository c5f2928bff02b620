package com.cyvofen.online.resource_api;

/** Where a word's topic resource is asked for: a word studied in a book, or a word looked up. */
public enum GetTopicResourceChannel {
    STUDY(0),
    LOOK_UP(1);

    private final int value;

    GetTopicResourceChannel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static GetTopicResourceChannel findByValue(int value) {
        for (GetTopicResourceChannel channel : values()) {
            if (channel.value == value) {
                return channel;
            }
        }
        return null;
    }
}
