package com.cyvofen.main.wiki.lookupwiki.data;

/**
 * The looked-up word shown at the head of the lookup wiki: the word, its phonetic, an extra line,
 * whether it is collected, and its detail (null when it has none).
 */
public class LookupWikiWord {
    public String word;
    public String phonetic;
    public String extra;
    public boolean favorite;
    public WordDetail detail;
}
