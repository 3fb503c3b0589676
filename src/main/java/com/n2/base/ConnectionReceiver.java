/*
 * Handles network-change broadcasts. On each one it fetches the ConnectivityManager and resets the
 * User-Agent that ApiRequest sends to the value from Helper.getUserAgent(), then looks up the
 * active network.
 */
package com.n2.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.n2.network.ApiRequest;
import com.n2.util.Helper;

/**
 * 网络状态变更
 */
public class ConnectionReceiver extends BroadcastReceiver {

    public static final int NET_TYPE_NONE = 0;
    public static final int NET_TYPE_WIFI = 1;
    public static final int NET_TYPE_MOBILE = 2;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connManager =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Called before the null check on connManager; setNetType tolerates a null manager itself.
        setNetType(connManager);

        if (connManager != null) {
            NetworkInfo net = connManager.getActiveNetworkInfo();
            if (net != null && net.isConnected()) {
            }
        }
    }

    private void setNetType(ConnectivityManager connManager) {
        if (connManager != null) {
            boolean mc = false;
            boolean wc = false;

            // getNetworkInfo can return null on devices without that network type, so each result
            // is checked before isConnected is read.
            NetworkInfo mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobile != null) {
                mc = mobile.isConnected();
            }

            NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifi != null) {
                wc = wifi.isConnected();
            }
        }

        // Runs whether or not a ConnectivityManager was available, so every broadcast refreshes
        // the User-Agent.
        ApiRequest.setUserAgent(Helper.getUserAgent());
    }

    public static String getNetTypeString() {
        int netType = NET_TYPE_WIFI;
        if (netType == NET_TYPE_WIFI) {
            return "wifi";
        }
        else if (netType == NET_TYPE_MOBILE) {
            return "wwan";
        }
        return "none";
    }

}
