package com.cyvofen.main.wiki.lookupwiki.contract.compare;

/**
 * A related word (synonym, antonym, similar word) row: a tap on a word opens its page.
 */
public interface ClickCallback {
    void onItemClick(int topicId);

    void onStop();

    void onComplete();
}
