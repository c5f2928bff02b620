package com.cyvofen.main.wiki.lookupwiki.data;

/**
 * A wiki section's title, and whether the section is folded.
 */
public class WikiData {
    public String title;
    private boolean folded;

    public boolean isFolded() {
        return folded;
    }

    public void setFolded(boolean folded) {
        this.folded = folded;
    }
}
