package com.cyvofen.client.wordlock.fragment;

/**
 * Whether the lock screen's word pages are suspended (a panel such as the search is over them).
 */
public final class WordLockFragments {

    private static boolean suspended;

    private WordLockFragments() {
    }

    public static void setSuspended(boolean suspended) {
        WordLockFragments.suspended = suspended;
    }
}
