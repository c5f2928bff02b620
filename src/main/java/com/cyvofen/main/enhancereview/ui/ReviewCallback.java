package com.cyvofen.main.enhancereview.ui;

/**
 * The review screen, as a pattern page tells it of each option tapped.
 */
public interface ReviewCallback {
    /**
     * @param topicId    the topic of the option tapped
     * @param answerType 0: the word was answered right at the first try; 1: after a wrong try
     * @param callback   to enable the options again after a wrong try
     */
    void onAnswered(int topicId, int answerType, AnswerCallback callback);
}
