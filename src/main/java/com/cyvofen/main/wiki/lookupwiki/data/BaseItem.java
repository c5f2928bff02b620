package com.cyvofen.main.wiki.lookupwiki.data;

/**
 * One entry of the lookup wiki's list (a word, its deforms, sentences, means, phrases ...).
 */
public class BaseItem implements Comparable<BaseItem> {

    /** The page's order of its sections (ItemSorter); a section's title comes just before it. */
    @Override
    public int compareTo(BaseItem other) {
        return com.cyvofen.main.wiki.lookupwiki.helper.ItemSorter.getInstance().compare(this, other);
    }
}
