package com.cyvofen.client.wordlock.fragment;

/**
 * The fragment that holds a MoreInfoFragment and opens the word's wiki when it is tapped.
 */
public interface MoreInfoHost {
    void openWiki(MoreInfoFragment fragment, boolean showPoster);
}
