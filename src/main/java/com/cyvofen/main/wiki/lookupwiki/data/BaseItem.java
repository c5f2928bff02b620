package com.cyvofen.main.wiki.lookupwiki.data;

/**
 * One entry of the lookup wiki's list (a word, its deforms, sentences, means, phrases ...).
 */
public class BaseItem {
}
