package com.cyvofen.client.business.util;

/**
 * The tag a topic id belongs to, sent with the word to the study service.
 */
public final class TopicIdMapingUtils {

    /** The tag of a plain word topic; the first commit holds no table of other tags. */
    public static final int DEFAULT_TAG_ID = 0;

    private TopicIdMapingUtils() {
    }

    public static int getTagId(int topicId) {
        return DEFAULT_TAG_ID;
    }
}
