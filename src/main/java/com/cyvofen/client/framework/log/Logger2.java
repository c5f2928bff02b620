package com.cyvofen.client.framework.log;

import android.util.Log;

import java.util.Locale;

/**
 * The app's log: a tag, a message that may be a format for the arguments, and an optional throwable.
 */
public final class Logger2 {

    private Logger2() {
    }

    private static String format(String msg, Object... args) {
        if (msg == null) {
            return "";
        }
        if (args == null || args.length == 0) {
            return msg;
        }
        try {
            return String.format(Locale.US, msg, args);
        } catch (RuntimeException e) {
            return msg;
        }
    }

    public static void log(String tag, String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public static void logFormat(String tag, String msg, Object... args) {
        log(tag, msg, args);
    }

    public static void d(String tag, String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public static void debug(String tag, String msg, Object... args) {
        d(tag, msg, args);
    }

    public static void i(String tag, String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public static void info(String tag, String msg, Object... args) {
        i(tag, msg, args);
    }

    public static void warn(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }

    public static void warn(String tag, String msg, Object... args) {
        Log.w(tag, format(msg, args));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void e(String tag, String msg, Object... args) {
        Log.e(tag, format(msg, args));
    }

    public static void error(String tag, String msg, Throwable t) {
        e(tag, msg, t);
    }

    public static void error(String tag, String msg, Object... args) {
        e(tag, msg, args);
    }
}
