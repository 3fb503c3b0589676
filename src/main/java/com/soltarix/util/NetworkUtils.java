/*
 * Reports whether the device has a working connection and, if so, sorts it into a small set of int
 * codes. Both public methods read the connectivity service's active network through one shared
 * helper, so they agree on what counts as connected. No state is kept between calls, so each call
 * reads the network afresh.
 */
package com.soltarix.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {

    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_2G = 1;
    public static final int NETWORK_3G = 2;
    public static final int NETWORK_4G = 3;
    public static final int NETWORK_WIFI = 4;

    /**
     * Returns null when the system hands back no ConnectivityManager, so callers only need one
     * null check.
     */
    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null ? cm.getActiveNetworkInfo() : null;
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * 0 without a connection, 4 on Wi-Fi, and 1, 2 or 3 for a 2G, 3G or 4G mobile connection.
     */
    public static int getNetWorkType(Context context) {
        // A network that exists but is still connecting counts as no connection.
        NetworkInfo info = getActiveNetwork(context);
        if (info == null || !info.isConnected())
            return NETWORK_NONE;
        // Wi-Fi is checked before the subtype switch, so only non-Wi-Fi connections are sorted by
        // subtype.
        if (info.getType() == ConnectivityManager.TYPE_WIFI)
            return NETWORK_WIFI;
        // Only the five subtypes listed and LTE are named; any other subtype value, including
        // unknown ones, falls through to the 3G code.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_4G;
            default:
                return NETWORK_3G;
        }
    }
}
