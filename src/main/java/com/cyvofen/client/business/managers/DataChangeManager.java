package com.cyvofen.client.business.managers;

/**
 * Keeps which of the user's data changed on the server (a change is a bit, as 16 for the personal
 * word packs) until a screen takes the changes to load that data again.
 */
public final class DataChangeManager {

    private static final DataChangeManager INSTANCE = new DataChangeManager();

    private int pendingChanges;

    private DataChangeManager() {
    }

    public static DataChangeManager getInstance() {
        return INSTANCE;
    }

    /** The changes not yet taken by anyone; taking them clears them. */
    public synchronized int takeChanges() {
        int changes = pendingChanges;
        pendingChanges = 0;
        return changes;
    }

    public synchronized void notifyChanged(int changes) {
        pendingChanges |= changes;
    }
}
