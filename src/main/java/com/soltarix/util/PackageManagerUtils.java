/*
 * Thin wrappers over Android's PackageManager that look up data about the running app itself: its
 * PackageInfo, its version name, its ApplicationInfo, and the ActivityInfo, ServiceInfo or
 * receiver info of one of its own components. Each lookup that takes a flag also has a shorter
 * overload that passes PackageManager.GET_CONFIGURATIONS. Every method catches
 * NameNotFoundException and then returns null, or an empty string for the version name, so callers
 * must check the result. No state is kept between calls.
 */
package com.soltarix.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

public class PackageManagerUtils {

    /**
     * 获取应用的包信息
     * 相当于getPackageInfo(context,PackageManager.GET_CONFIGURATIONS)
     *
     * @param context 当前上下文
     * @return 当前应用的包信息
     */
    public static PackageInfo getPackageInfo(Context context) {
        // GET_CONFIGURATIONS fills the reqFeatures, featureGroups and configPreferences fields of
        // the result, on top of the basic fields.
        return getPackageInfo(context, PackageManager.GET_CONFIGURATIONS);
    }

    /**
     * 获取应用的包信息
     *
     * @param context 当前上下文
     * @param flag    int类型获取类型, 常用类型有:
     *                PackageManager.GET_META_DATA
     *                PackageManager.GET_ACTIVITIES
     *                PackageManager.GET_ATTRIBUTES
     *                PackageManager.GET_CONFIGURATIONS
     *                PackageManager.GET_GIDS
     *                PackageManager.GET_INSTRUMENTATION
     *                PackageManager.GET_INTENT_FILTERS
     *                PackageManager.GET_PERMISSIONS
     *                PackageManager.GET_PROVIDERS
     *                PackageManager.GET_RECEIVERS
     *                PackageManager.GET_SERVICES
     *                PackageManager.GET_SIGNATURES
     *                PackageManager.GET_URI_PERMISSION_PATTERNS
     *                PackageManager.GET_UNINSTALLED_PACKAGES
     *                PackageManager.GET_DISABLED_COMPONENTS
     *                PackageManager.GET_DISABLED_UNTIL_USED
     * @return 当前应用的包信息, 找不到时为null
     */
    public static PackageInfo getPackageInfo(Context context, int flag) {
        // Starts as null so that a NameNotFoundException, swallowed below, makes the method return
        // null.
        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            // The package name comes from the same context, so the query always concerns this app.
            // flag is a bit mask and constants can be OR-ed together: GET_ACTIVITIES |
            // GET_PERMISSIONS fills both the activities and requestedPermissions arrays.
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), flag);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return packageInfo;
    }

    /**
     * 获取versionName
     */
    public static String getVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packInfo;
        // An empty string, not null, is what callers get when the lookup fails.
        String version = "";
        try {
            // Flags 0 asks only for the basic PackageInfo fields, and versionName is one of them.
            packInfo = pm.getPackageInfo(context.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }


    /**
     * 获取当前应用信息
     * 相当于getApplicationInfo(context,PackageManager.GET_CONFIGURATIONS);
     *
     * @param context 当前应用上下文
     * @return 应用信息
     */
    public static ApplicationInfo getApplicationInfo(Context context) {
        // Uses the same default flag as getPackageInfo(Context).
        return getApplicationInfo(context, PackageManager.GET_CONFIGURATIONS);
    }

    /**
     * 获取当前应用信息
     *
     * @param context 当前应用上下文
     * @param flag    int类型获取类型
     * @return 应用信息
     */
    public static ApplicationInfo getApplicationInfo(Context context, int flag) {
        ApplicationInfo applicationInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            // Returns the application-level data from the manifest. Add GET_META_DATA to flag to
            // have its metaData bundle filled.
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), flag);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return applicationInfo;
    }

    /**
     * 获取制定activity信息
     * 相当于getActivityInfo(context,activityName,PackageManager.GET_CONFIGURATIONS)
     *
     * @param context      当前上下文
     * @param activityName 要获取的activity名称
     * @return 要获取的activity信息
     */
    public static ActivityInfo getActivityInfo(Context context, String activityName) {
        return getActivityInfo(context, activityName, PackageManager.GET_CONFIGURATIONS);
    }


    /**
     * 获取制定activity信息
     *
     * @param context      当前上下文
     * @param activityName 要获取的activity名称
     * @param flag         int类型获取类型
     * @return 要获取的activity信息
     */
    public static ActivityInfo getActivityInfo(Context context, String activityName, int flag) {
        ActivityInfo activityInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            // ComponentName(context, name) pairs this app's package with activityName as the class
            // name, so the name must be the fully qualified class name. An undeclared class makes
            // getActivityInfo throw NameNotFoundException, and the method then returns null.
            ComponentName componentName = new ComponentName(context, activityName);
            activityInfo = packageManager.getActivityInfo(componentName, flag);

        } catch (PackageManager.NameNotFoundException e) {
        }
        return activityInfo;
    }

    /**
     * 获取指定service信息
     */
    public static ServiceInfo getServiceInfo(Context context, String serviceName) {
        return getServiceInfo(context, serviceName, PackageManager.GET_CONFIGURATIONS);
    }

    public static ServiceInfo getServiceInfo(Context context, String serviceName, int flag) {
        ServiceInfo serviceInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            ComponentName componentName = new ComponentName(context, serviceName);
            // Follows the same pattern as getActivityInfo: a service that is not declared under
            // this package leads to null.
            serviceInfo = packageManager.getServiceInfo(componentName, flag);

        } catch (PackageManager.NameNotFoundException e) {
        }
        return serviceInfo;
    }


    /**
     * 获取指定receiver信息
     */
    public static ActivityInfo getReceiverInfo(Context context, String receiverName) {
        return getReceiverInfo(context, receiverName, PackageManager.GET_CONFIGURATIONS);
    }

    public static ActivityInfo getReceiverInfo(Context context, String receiverName, int flag) {
        ActivityInfo activityInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            ComponentName componentName = new ComponentName(context, receiverName);
            // Android describes receivers with ActivityInfo, which is why this method returns that
            // type.
            activityInfo = packageManager.getReceiverInfo(componentName, flag);

        } catch (PackageManager.NameNotFoundException e) {
        }
        return activityInfo;
    }
}
