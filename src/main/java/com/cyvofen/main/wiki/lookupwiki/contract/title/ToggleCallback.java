package com.cyvofen.main.wiki.lookupwiki.contract.title;

/**
 * A section title of the lookup page: a tap opens or folds its section.
 */
public interface ToggleCallback {
    void onToggle();

    void onStop();

    void onComplete();
}
