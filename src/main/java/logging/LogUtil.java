/*
 * Writes an info-level line by handing the tag, format and arguments straight to Logger2.info.
 */
package logging;

import com.cyvofen.client.framework.log.Logger2;

/**
 * Format-style logging, written through Logger2.
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static void i(String tag, String format, Object... args) {
        Logger2.info(tag, format, args);
    }
}
