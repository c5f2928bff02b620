/*
 * Reads facts about the app's own package through PackageManager and ApplicationInfo, each method
 * a standalone static lookup on the given context. Version code and device id are delegated to
 * PackageUtils and DeviceIdHelper, and the device id lookup ignores the context. A lookup that
 * can't find the package returns an empty string, 0 or null instead of throwing.
 */
package com.cyvofen.client.business;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import device.DeviceIdHelper;

/**
 * The app's own package facts: version, build kind, manifest meta-data, device id.
 */
public final class AppHelper {

    private AppHelper() {
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        return PackageUtils.getPackageVersionCode(context);
    }

    /** A debuggable build is a development build. */
    public static boolean isDevBuild(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The application's meta-data value under the name, or null. */
    public static String getMetaData(Context context, String name) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Values of any type are turned into strings, so integer meta-data 3 comes back as
            // "3"; a missing bundle or key gives null.
            return metaData == null || metaData.get(name) == null ? null : String.valueOf(metaData.get(name));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getDeviceId(Context context) {
        return DeviceIdHelper.getDeviceId();
    }
}
