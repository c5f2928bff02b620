package com.cyvofen.client.framework.file;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's own package facts.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /**
     * The version name's major.minor as a number ("7.2.1" gives 7.2); 0 when it can't be read.
     */
    public static double getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            String[] parts = name == null ? new String[0] : name.split("\\.");
            return parts.length == 0 ? 0 : Double.parseDouble(parts.length == 1 ? parts[0] : parts[0] + "." + parts[1]);
        } catch (PackageManager.NameNotFoundException | NumberFormatException e) {
            return 0;
        }
    }
}
