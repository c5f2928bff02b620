package com.cyvofen.client.business.util;

import com.cyvofen.client.framework.log.Logger2;

/**
 * The older log calls, written through Logger2.
 */
public final class LogWrapper {
    private LogWrapper() {
    }

    public static void d(String tag, String msg) {
        Logger2.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Logger2.e(tag, msg);
    }
}
