package com.cyvofen.client.business.util;

import com.cyvofen.client.framework.device.DeviceInfo;

/**
 * Checks of the device the app runs on.
 */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    /** Whether the device is a Duoqin phone (by its maker's name). */
    public static boolean isDuoQin() {
        return DeviceInfo.manufacturer != null && DeviceInfo.manufacturer.toLowerCase().contains("duoqin");
    }
}
