package com.cyvofen.client.business.util;

import android.app.ActivityManager;
import android.content.Context;

import com.cyvofen.client.business.AppContextHolder;

/**
 * The device's memory as the system reports it.
 */
public final class MemoryUtil {

    private MemoryUtil() {
    }

    /**
     * The share of the device's memory that is available, from 0 to 1 (1 when the total is unknown).
     */
    public static float getAvailableMemoryPercent() {
        ActivityManager am = (ActivityManager) AppContextHolder.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem > 0 ? (float) info.availMem / info.totalMem : 1f;
    }
}
