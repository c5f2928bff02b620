/*
 * Wraps one WordInfo for display lists, together with a boolean flag that starts false;
 * WordReviewCache builds these in getTopWords and uses createPoster for the leading poster entry.
 */
package com.cyvofen.client.wordlock.data;

/**
 * Wraps a WordInfo with an extra flag
 */
public class WordItem {
    private WordInfo info;

    private boolean flag = false;

    public static WordItem createPoster() {
        WordItem item = new WordItem();
        item.info = WordInfo.defaultPoster();
        return item;
    }

    public WordInfo getInfo() {
        return info;
    }

    public void setInfo(WordInfo info) {
        this.info = info;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }

    @Override
    public String toString() {
        // Prints, for example, "(42:apple)<false>"; an item with no info prints "none word".
        return info != null ? (info + "<" + flag + ">") : "none word";
    }
}
