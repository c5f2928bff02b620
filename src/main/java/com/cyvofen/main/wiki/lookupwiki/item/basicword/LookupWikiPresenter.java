package com.cyvofen.main.wiki.lookupwiki.item.basicword;

/**
 * Handles the clicks on the lookup wiki's word head: its tags, its phrases and its detail.
 */
public interface LookupWikiPresenter {
    void onTagLayoutClick();

    void onPhraseContainerClick();

    void onDetailContainerClick();
}
