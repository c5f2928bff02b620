/*
 * Converts dp to pixels by rounding to the nearest pixel, reads the screen size and status bar
 * height from the resources, finds the name of the running process, and turns names into hex keys.
 * The four dp methods all end in dip2px, so they give the same result for the same input.
 */
package com.cyvofen.client.framework.file;

import android.app.ActivityManager;
import android.content.Context;
import android.util.DisplayMetrics;

import java.security.MessageDigest;
import java.util.List;

/**
 * Screen sizes and dp conversion, and the keys that tasks are filed under.
 */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0, so 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource does not exist, and the height is then 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing manager or process list falls through to the package name below.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // Reached when no entry has this pid.
        return context.getPackageName();
    }

    /**
     * The MD5 of the string in hex: a key of fixed length for any name.
     */
    public static String hash(String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(key.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff keeps the byte unsigned, so -1 prints as "ff", and %02x pads
                // each byte to two characters, so the 16 bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // If MD5 or UTF-8 can't be had, the key is the decimal String.hashCode, which is
            // shorter and may carry a minus sign.
            return String.valueOf(key.hashCode());
        }
    }

    /**
     * Gives the same key as hash.
     */
    public static String toKey(String name) {
        return hash(name);
    }
}
