/*
 * Counts attempts against a limit of two by default. Subclasses call consume once per attempt,
 * needRetry stays true while the count is below the limit, and reset zeroes the count.
 */
package com.cyvofen.client.business.network;

public abstract class AbstractUrlRetryStragegy implements IUrlStrategy {

    private static final int DEFAULT_MAX_COUNT = 2;

    private int count;

    private int maxCount;

    public AbstractUrlRetryStragegy() {
        this.maxCount = DEFAULT_MAX_COUNT;
    }

    public void setMaxRetryCount(int max) {
        this.maxCount = max;
    }

    public boolean needRetry() {
        return count < maxCount;
    }

    protected void consume() {
        count++;
    }

    public void reset() {
        count = 0;
    }

}
