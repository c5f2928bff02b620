package com.cyvofen.client.framework.log;

/**
 * Whether the framework's own classes write their diagnostic logs.
 */
public final class LogConfig {
    private static boolean logEnabled = true;
    private static boolean debug = false;

    private LogConfig() {
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }
}
