/*
 * Every listener it makes goes through attach, which hands it the adapter and page given to the
 * constructor, so each comes back with its WikiListenerBase fields set. The accent and sentence
 * listeners also get a PlayTarget stored in their viewHolder, so the player's state changes mark
 * and redraw the row.
 */
package com.cyvofen.main.wiki.listener;

import com.cyvofen.main.wiki.WikiAdapter;
import com.cyvofen.main.wiki.WikiFragment;

/**
 * Makes the listeners of the wiki list's rows, each joined to the list's adapter and page.
 */
public class WikiBinderFactory {

    private final WikiAdapter adapter;
    private final WikiFragment host;

    public WikiBinderFactory(WikiAdapter adapter, WikiFragment host) {
        this.adapter = adapter;
        this.host = host;
    }

    /**
     * Generic, so each create method gets back its own listener type without a cast.
     */
    private <T extends WikiListenerBase> T attach(T listener) {
        listener.attach(adapter, host);
        return listener;
    }

    public AccentClickListener createAccentClickListener() {
        AccentClickListener listener = attach(new AccentClickListener());
        // listener.new binds the PlayTarget to this listener, and the target reads that listener's
        // wikiAdapter when the play state changes, so the listener must be attached by then.
        listener.viewHolder = listener.new PlayTarget();
        return listener;
    }

    public SentenceClickListener createSentenceClickListener() {
        SentenceClickListener listener = attach(new SentenceClickListener());
        listener.viewHolder = listener.new PlayTarget();
        return listener;
    }

    public MoreSentenceClickListener createMoreSentenceClickListener() {
        // The remaining listeners get only the adapter and the page.
        return attach(new MoreSentenceClickListener());
    }

    public Type1ExpandClickListener createType1ExpandClickListener() {
        return attach(new Type1ExpandClickListener());
    }

    public Type3ExpandClickListener createType3ExpandClickListener() {
        return attach(new Type3ExpandClickListener());
    }

    public WordErrorFeedbackClickListener createWordErrorFeedbackClickListener() {
        return attach(new WordErrorFeedbackClickListener());
    }

    public WikiVideoToggleListener createVideoToggleListener() {
        return attach(new WikiVideoToggleListener());
    }

    public WikiVideoEndListener createVideoEndListener() {
        return attach(new WikiVideoEndListener());
    }

    public SubHeaderBinder createSubHeaderBinder() {
        return attach(new SubHeaderBinder());
    }
}
