package com.cyvofen.main.enhancereview.ui;

/**
 * A pattern page whose options the review screen enables again after a wrong try.
 */
public interface AnswerCallback {
    void setOptionsEnabled(boolean enabled);
}
