/*
 * Writes to Logcat at the debug, info and error levels, and e and error write the same way. Each
 * level has a form with format arguments and a form that takes a Throwable. A Throwable passed as
 * the third argument picks the Throwable form, because it is more specific than the varargs one.
 */
package com.cyvofen.client.framework.log;

import android.util.Log;

/*
日志：按级别写入 Logcat，带参数时按格式串格式化
*/
public class Logger {

    public static void debug(String tag, String msg, Object... args) {
        // With no arguments the message is written as it is, so "100%" logs unchanged and a null
        // message logs "null". With arguments, ("%d words", 5) logs "5 words".
        Log.d(tag, args == null || args.length == 0 ? String.valueOf(msg) : String.format(msg, args));
    }

    public static void debug(String tag, String msg, Throwable t) {
        Log.d(tag, msg, t);
    }

    public static void info(String tag, String msg, Object... args) {
        Log.i(tag, args == null || args.length == 0 ? String.valueOf(msg) : String.format(msg, args));
    }

    public static void info(String tag, String msg, Throwable t) {
        Log.i(tag, msg, t);
    }

    public static void e(String tag, String msg, Object... args) {
        Log.e(tag, args == null || args.length == 0 ? String.valueOf(msg) : String.format(msg, args));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void error(String tag, String msg, Object... args) {
        Log.e(tag, args == null || args.length == 0 ? String.valueOf(msg) : String.format(msg, args));
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
