package com.cyvofen.client.wordlock.fragment;

import com.cyvofen.client.business.lookup.Word;

/**
 * The fragment that holds a SearchFragment: told of the word picked and of the panel closing.
 */
public interface SearchCallback {
    void onSearchWordSelected(SearchFragment fragment, Word word);

    void onSearchClose(SearchFragment fragment);
}
