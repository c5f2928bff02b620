/*
 * Keeps the media host list and shared constants: a random or first host can be read, and the list
 * can be replaced. TOP_N sets the word-count threshold in WordMediaLoader and the initial cache
 * capacity in WordReviewCache.
 */
package com.cyvofen.client.wordlock.data;

/**
 * Helper for resource hosts
 */
public final class ResourceHosts {
    private static final String[] DEFAULT_HOSTS = {
            "http://cdn1.example",
            "http://cdn2.example"
    };

    private static String[] hosts = DEFAULT_HOSTS;

    public static final String TOP_N_REFRESHED_ACTION = "com.cyvofen.client.wordlock.ACTION_TOP_N_REFRESHED";
    public static final int TOP_N = 30;

    private ResourceHosts() {}

    // pick one of the hosts at random
    public static String randomHost() {
        // The index comes from a uniform value: with two hosts the value spans [0.5, 1.5), so
        // index 0 and index 1 each get about half; with a single host the value is always 0.5,
        // giving index 0.
        int idx = (int)(Math.random() * (hosts.length - 1) + 0.5);
        return hosts[idx];
    }

    public static String primaryHost() {
        return hosts[0];
    }

    /**
     * Null or empty input leaves the current hosts in place; otherwise the caller's array itself
     * is kept, not a copy.
     */
    public static void setHosts(String ... hosts) {
        if (hosts == null || hosts.length <= 0) return;

        ResourceHosts.hosts = hosts;
    }
}
