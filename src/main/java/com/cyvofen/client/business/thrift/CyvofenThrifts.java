package com.cyvofen.client.business.thrift;

/**
 * The older name of the request queue.
 */
public final class CyvofenThrifts {
    private CyvofenThrifts() {
    }

    public static ThriftRequestManager getProxy() {
        return ThriftRequestManager.getInstance();
    }
}
