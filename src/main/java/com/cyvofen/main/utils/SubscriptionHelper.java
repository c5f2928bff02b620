package com.cyvofen.main.utils;

/**
 * The events the app posts on its event bus about its background work.
 */
public final class SubscriptionHelper {

    private SubscriptionHelper() {
    }

    /** A sync of the learn records ended: how many records it sent. */
    public static class SyncResultEvent {
        public int count;
    }
}
