package com.cyvofen.client.fm.view;

/**
 * A line of the FM word list that is lit while its word plays.
 */
public interface FmLineStateListener {
    void setHighlighted(boolean isHighlighted);
}
