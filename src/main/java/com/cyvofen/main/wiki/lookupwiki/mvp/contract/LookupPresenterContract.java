package com.cyvofen.main.wiki.lookupwiki.mvp.contract;

import com.cyvofen.client.business.lookup.Word;
import com.cyvofen.main.collect.CollectManager;
import com.cyvofen.main.wiki.WikiListener;
import com.cyvofen.main.wiki.lookupwiki.helper.SentenceMediaController;

/**
 * The lookup page's presenter: loads a word's entry (by topic and book, or a looked-up word) into
 * its rows, and handles back, collect and the page's host.
 */
public interface LookupPresenterContract {

    void setTopicAndBook(int topicId, int bookId);

    void setWord(Word word);

    void setVideoController(CollectManager videoController);

    /** The word row's collect manager, refreshed when the page pauses. */
    default void bindCollectManager(CollectManager collectManager) {
        setVideoController(collectManager);
    }

    void setWikiHost(WikiListener wikiHost);

    void setView(SentenceMediaController view);

    void onStart();

    void release();

    boolean handleBackPress();

    void load();

    void onWikiCollapsed();

    void onPause();
}
