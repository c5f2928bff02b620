package com.cyvofen.gameshow.callback;

/**
 * The screen that hosts the topics and the result: told when the topics reset and when the
 * player shares the result.
 */
public interface TopicHost {

    void onTopicReset();

    default void onShare() {
    }
}
