/*
 * Static helpers shared by the app: verbose logging through xUtils' LogUtil, a connectivity check
 * handed to NetworkUtils, and the User-Agent header text built from the SystemSettings singleton's
 * app, system and device fields.
 */
package com.n2.util;

import android.content.Context;

import com.n2.SystemSettings;
import com.soltarix.util.NetworkUtils;

import org.xutils.common.util.LogUtil;

public class Helper {

    public static void logv(String msg) {
        LogUtil.v(msg);
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.isConnected(context);
    }

    /**
     * "AiChenSmart:Android/<app version> (<system version>; <brand> <model>)", e.g.
     * "AiChenSmart:Android/1.0 (android 9; Xiaomi MI 8)".
     */
    public static String getUserAgent() {
        SystemSettings settings = SystemSettings.getInstance();
        return "AiChenSmart:Android/" + settings.getAppVersion() + " (" + settings.getSystemVersion()
                + "; " + settings.getCellBrand() + " " + settings.getCellModel() + ")";
    }
}
