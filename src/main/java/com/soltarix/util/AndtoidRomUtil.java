package com.soltarix.util;

import android.text.TextUtils;

import java.lang.reflect.Method;

public class AndtoidRomUtil {

    /**
     * Whether the system is Xiaomi's MIUI, which sets the property ro.miui.ui.version.name.
     */
    public static boolean isMIUI() {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return !TextUtils.isEmpty((String) get.invoke(null, "ro.miui.ui.version.name"));
        } catch (Exception e) {
            return false;
        }
    }
}
