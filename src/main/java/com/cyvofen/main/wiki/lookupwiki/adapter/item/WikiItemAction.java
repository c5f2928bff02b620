package com.cyvofen.main.wiki.lookupwiki.adapter.item;

/**
 * Handles a click on a wiki section's title (which folds or unfolds the section).
 */
public interface WikiItemAction {
    void onTitleClick();
}
