package com.cyvofen.client.wordtesting.util;

/**
 * Switches of the word testing screens.
 */
public final class WordTestingFlags {

    private static boolean wideSpacing = false;

    private WordTestingFlags() {
    }

    /** Whether the stats curve leaves extra room on its left edge; off unless set. */
    public static boolean isWideSpacing() {
        return wideSpacing;
    }
}
