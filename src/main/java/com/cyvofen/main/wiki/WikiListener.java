package com.cyvofen.main.wiki;

/**
 * What a wiki page tells its host; a host overrides the calls it acts on.
 */
public abstract class WikiListener {

    /** The page asks to be closed. */
    public void onClose() {
    }

    /** The word is learnt (or skipped): the host goes on to the next word. */
    public void goNext() {
    }

    /** The lookup list's form of goNext. */
    public void onWordFinished() {
        goNext();
    }

    /** The page's sections were folded. */
    public void onCollapsed() {
    }
}
