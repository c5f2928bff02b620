/*
 * getNetworkType reads the active NetworkInfo and turns it into one number. Every boolean check
 * here compares that number, so they all follow its rules: a network that is not connected counts
 * as none, and each type other than mobile counts as Wi-Fi.
 */
package com.cyvofen.client.framework.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The active network. getNetworkType gives -1 for none, 0 for Wi-Fi (or any other unmetered
 * network), 1 for 4G and faster, 2 for 3G and 3 for 2G.
 */
public final class NetworkUtil {
    public static final int TYPE_NONE = -1;
    public static final int TYPE_WIFI = 0;
    public static final int TYPE_4G = 1;
    public static final int TYPE_3G = 2;
    public static final int TYPE_2G = 3;

    private NetworkUtil() {
    }

    /**
     * Uses the application context. Returns null when the service is missing or when there is no
     * active network, and getNetworkType then gives TYPE_NONE.
     */
    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static int getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        // A network that is present but not connected, for example one still connecting, counts as
        // none.
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        // Each type other than TYPE_MOBILE, such as Ethernet, is reported as TYPE_WIFI.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return TYPE_WIFI;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return TYPE_3G;
            // Covers LTE and any subtype not listed above, including NETWORK_TYPE_UNKNOWN (0) and
            // newer ones, so an unrecognized subtype reads as 4G.
            default:
                return TYPE_4G;
        }
    }

    public static boolean isConnected(Context context) {
        return getNetworkType(context) != TYPE_NONE;
    }

    /**
     * Gives the same result as isConnected.
     */
    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    public static boolean isWifiConnected(Context context) {
        return getNetworkType(context) == TYPE_WIFI;
    }

    /**
     * True for mobile data of any generation. It is false both with no network and on Wi-Fi or
     * another non-mobile type.
     */
    public static boolean isMobileConnected(Context context) {
        int type = getNetworkType(context);
        return type != TYPE_NONE && type != TYPE_WIFI;
    }
}
