package com.cyvofen.client.framework.log;

/**
 * The framework's older log calls, written through Logger2.
 */
public final class Logger {
    private Logger() {
    }

    public static void info(String tag, String msg, Object... args) {
        Logger2.info(tag, msg, args);
    }

    public static void debug(String tag, String msg, Object... args) {
        Logger2.debug(tag, msg, args);
    }

    public static void error(String tag, String msg, Throwable t) {
        Logger2.error(tag, msg, t);
    }

    public static void error(String tag, String msg, Object... args) {
        Logger2.error(tag, msg, args);
    }

    public static void i(String tag, String msg, Object... args) {
        Logger2.i(tag, msg, args);
    }

    public static void d(String tag, String msg, Object... args) {
        Logger2.d(tag, msg, args);
    }

    public static void e(String tag, String msg, Throwable t) {
        Logger2.e(tag, msg, t);
    }

    public static void e(String tag, String msg, Object... args) {
        Logger2.e(tag, msg, args);
    }
}
