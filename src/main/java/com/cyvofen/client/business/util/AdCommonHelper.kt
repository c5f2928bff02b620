package com.cyvofen.client.business.util

import android.os.Build
import com.cyvofen.client.business.AppContextHolder
import com.cyvofen.client.business.PackageUtils
import com.cyvofen.online.notify.AdDeviceInfo
import device.DeviceIdHelper

/**
 * What the ad and notification requests tell the server about this device.
 */
object AdCommonHelper {
    /**
     * Reads everything at once on the calling thread.
     */
    fun buildAdDeviceInfoSync(): AdDeviceInfo = AdDeviceInfo().apply {
        device_id = DeviceIdHelper.getDeviceId()
        os = "android"
        os_version = Build.VERSION.RELEASE
        model = Build.MODEL
        app_version = PackageUtils.getPackageVersionCode(AppContextHolder.getApplication())
    }
}
