package com.cyvofen.client.business.debug;

/**
 * Developer settings: off unless a development build turns them on.
 */
public final class DebugConfig {
    private static final DebugConfig INSTANCE = new DebugConfig();

    public boolean enable;
    public int wantMoreCount = 25;

    private DebugConfig() {
    }

    public static DebugConfig getsIntance() {
        return INSTANCE;
    }
}
