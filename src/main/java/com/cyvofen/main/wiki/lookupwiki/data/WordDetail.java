package com.cyvofen.main.wiki.lookupwiki.data;

/**
 * The detail of a looked-up word; the head shows its sound button only when the word has one.
 */
public class WordDetail {
}
