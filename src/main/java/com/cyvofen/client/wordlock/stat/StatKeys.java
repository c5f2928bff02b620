/*
 * Key names under which StatCollector stores values; each becomes a field name of the event it
 * sends.
 */
package com.cyvofen.client.wordlock.stat;

public final class StatKeys {

    private StatKeys() {}

    public static final String DATE = "date";
    public static final String BOOK_ID = "book_id";

    public static final String SCROLL_LEFT = "scroll_left";
    public static final String SCROLL_RIGHT = "scroll_right";
    public static final String SCROLL_UP = "scroll_up";
    public static final String SCROLL_DOWN = "scroll_down";

    public static final String CLICK_WORD = "click_word";
    public static final String CLICK_ACCENT = "click_accent";
    public static final String CLICK_SEARCH = "click_search";
    public static final String CLICK_TV = "click_tv";
    public static final String CLICK_WIKI_TV = "click_wiki_tv";

    /**
     * The two review counts are written by StatCollector.flush from the sizes of its distinct-word
     * sets and overwrite any earlier value under the same key.
     */
    public static final String REVIEW_WORD_COUNT = "review_word_count";
    public static final String REVIEW_POSTER_WORD_COUNT = "review_poster_word_count";
    public static final String SEARCH_WORD_COUNT = "search_word_count";

    public static final String OFF_SCREEN = "off_screen";
}
