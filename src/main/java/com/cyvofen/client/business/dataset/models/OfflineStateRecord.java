package com.cyvofen.client.business.dataset.models;

/**
 * What the device keeps about one book's study offline: the words the user asked for on top of
 * today's plan.
 */
public class OfflineStateRecord {
    public int bookId;

    public int wantMoreCount;
}
