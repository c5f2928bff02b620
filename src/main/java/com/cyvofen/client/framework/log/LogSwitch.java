package com.cyvofen.client.framework.log;

/**
 * Whether the app's verbose logging is on; a screen may turn it on while it runs.
 */
public final class LogSwitch {

    private static volatile boolean enabled = false;

    private LogSwitch() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
