package com.cyvofen.client.business.util;

import com.cyvofen.client.framework.log.Logger2;

/**
 * The older log calls, written through Logger2.
 */
public final class LogWrapper {
    /** Debug lines are written from mode 3 up; errors always. */
    private static int mode = 3;

    private LogWrapper() {
    }

    public static void setMode(int mode) {
        LogWrapper.mode = mode;
    }

    public static void d(String tag, String msg) {
        if (mode >= 3) {
            Logger2.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Logger2.e(tag, msg);
    }
}
