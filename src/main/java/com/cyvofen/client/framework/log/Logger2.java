/*
 * Writes to Logcat at the debug, info, warning and error levels, under several names per level.
 * debug goes through d, info, log and logFormat go through i, and error goes through e. Every
 * varargs form shares one format helper, and every Throwable form hands the throwable to Log.
 */
package com.cyvofen.client.framework.log;

import android.util.Log;

/*
日志：按级别写入 Logcat，带参数时按格式串格式化
*/
public class Logger2 {

    public static void d(String tag, String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public static void d(String tag, String msg, Throwable t) {
        Log.d(tag, msg, t);
    }

    public static void debug(String tag, String msg, Object... args) {
        d(tag, msg, args);
    }

    public static void debug(String tag, String msg, Throwable t) {
        d(tag, msg, t);
    }

    public static void i(String tag, String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public static void i(String tag, String msg, Throwable t) {
        Log.i(tag, msg, t);
    }

    public static void info(String tag, String msg, Object... args) {
        i(tag, msg, args);
    }

    public static void info(String tag, String msg, Throwable t) {
        i(tag, msg, t);
    }

    public static void log(String tag, String msg, Object... args) {
        i(tag, msg, args);
    }

    public static void log(String tag, String msg, Throwable t) {
        i(tag, msg, t);
    }

    public static void logFormat(String tag, String msg, Object... args) {
        // Logs at info level exactly as log does.
        i(tag, msg, args);
    }

    public static void warn(String tag, String msg, Object... args) {
        // The only level that has no alias.
        Log.w(tag, format(msg, args));
    }

    public static void warn(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }

    public static void e(String tag, String msg, Object... args) {
        Log.e(tag, format(msg, args));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void error(String tag, String msg, Object... args) {
        e(tag, msg, args);
    }

    public static void error(String tag, String msg, Throwable t) {
        e(tag, msg, t);
    }

    /**
     * With no arguments the message is kept as it is, so a % in it is not read as a format, and a
     * null message becomes "null". With arguments String.format applies, and a specifier that
     * doesn't match its argument, such as "%d" given "x", makes String.format throw out of the
     * logging call.
     */
    private static String format(String msg, Object... args) {
        return args == null || args.length == 0 ? String.valueOf(msg) : String.format(msg, args);
    }
}
