package com.cyvofen.main.wiki.lookupwiki.contract.sentence;

/**
 * Told when a sentence row's audio starts, stops or plays to its end.
 */
public interface PlaybackCallback {
    void onStart();

    void onStop();

    void onComplete();
}
