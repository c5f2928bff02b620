package com.cyvofen.main.wiki.lookupwiki.ui.viewmodel;

/**
 * Handles the lookup wiki page's clicks: on its header, and on the error message shown when the
 * word could not be loaded.
 */
public interface LookupWikiViewModel {
    void onHeaderClick();

    void onErrorMsgClick();
}
