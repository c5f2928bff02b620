/*
 * Adds the names info, log and warn on top of Logger. info and log both write at info level and
 * warn writes at warning level, each passing its arguments unchanged to Logger's i or w.
 */
package logging;

/*
日志：按级别写入 Logcat，带参数时按格式串格式化；Logger 的写法之外还有 info / log / warn
*/
public class AppLogger extends Logger {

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

    public static void warn(String tag, String msg, Object... args) {
        w(tag, msg, args);
    }

    public static void warn(String tag, String msg, Throwable t) {
        w(tag, msg, t);
    }
}
