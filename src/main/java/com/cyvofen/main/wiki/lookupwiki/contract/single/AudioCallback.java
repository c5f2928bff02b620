package com.cyvofen.main.wiki.lookupwiki.contract.single;

/**
 * Told when a single sentence row's audio starts, stops or plays to its end.
 */
public interface AudioCallback {
    void onStart();

    void onStop();

    void onComplete();
}
