package com.cyvofen.client.business.thrift;

public final class ThriftConstants {
    /**
     * The time a service call may take, in milliseconds.
     */
    public static final int CLIENT_TIMEOUT = 10000;

    private ThriftConstants() {
    }
}
