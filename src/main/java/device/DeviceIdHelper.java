package device;

import android.provider.Settings;

import com.cyvofen.client.business.AppContextHolder;

/**
 * This device's id (Android's ANDROID_ID), for requests made without a signed-in user.
 */
public final class DeviceIdHelper {
    private DeviceIdHelper() {
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(AppContextHolder.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
