package com.cyvofen.client.framework.device;

import android.os.Build;

/**
 * Facts about the device the app runs on.
 */
public final class DeviceInfo {

    /** The maker's name as the system reports it; may be null. */
    public static final String manufacturer = Build.MANUFACTURER;

    private DeviceInfo() {
    }
}
