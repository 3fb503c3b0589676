/*
 * Static helpers over Android's PackageManager and ActivityManager. They check whether an explicit
 * activity or an intent resolves, decide whether the app's own process is in the foreground, list
 * installed non-system packages, and start one fixed package through its launch intent. launchApp
 * calls getAllApps first and logs each app's label and package name before it looks up the launch
 * intent. No state is kept between calls; each method asks the system services again through the
 * given context.
 */
package com.soltarix.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ActivityUtils {


    /**
     * 判断一个Activity 是否存在于AndroidManifest.xml
     *
     * @param context
     * @param packagename
     * @param activityclassname
     * @return
     */


    public static boolean hasActivity(Context context, String packagename,
                                      String activityclassname) {
        Intent intent = new Intent();
        intent.setClassName(packagename, activityclassname);
        // With flags 0, resolveActivity returns null when nothing matches the explicit package and
        // class pair, so the result is true only when that component is declared.
        boolean resolved = !(context.getPackageManager().resolveActivity(intent, 0) == null);
        return resolved;
    }

    /**
     * 根据action判断一个activity intent 是已经注册
     *
     * @param context
     * @param intent
     * @return
     */


    public static boolean hasIntentActivity(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();

        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which are the
        // ones an implicit startActivity can reach; an empty list gives false.
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(
                intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * @param context 使用APP的内容判断
     * @return 是否处于后台
     */
    public static boolean isBackground(Context context) {
        // Stays false when no running process has the app's package name, so a missing entry reads
        // as foreground.
        boolean result = false;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only a process whose name equals the package name matches, so a secondary process
            // such as "pkg:remote" is never inspected.
            if (appProcess.processName.equals(context.getPackageName())) {
                Log.i(context.getPackageName(), "此appimportace ="
                        //IMPORTANCE_CACHED = 400;表示一个后台进程，当需要时系统可以终止它。
                        //IMPORTANCE_EMPTY = 500;表示一个托管用户界面（即Activity）的进程，不过进程中目前没有任何可见的内容。系统通会为了平衡资源将其终止。
                        //IMPORTANCE_SERVICE = 300;表示一个正在运行并包含一个服务的进程。
                        //IMPORTANCE_FOREGROUND= 100;表示对用户来说是第一的进程，也就是这是用户现在正在做的事情。系统将不会还去终止这进程直到它的可见界面会再次不会出现。
                        //IMPORTANCE_VISIBLE = 200;表示则是一个正在运行且正被用户察觉的，虽然它已经没有了前景了，比如这个进程中有一个Activity正在运行，
                        // 但是还在显示但是已经不是在前景了(因为一个部分可见的dialog)。
                        + appProcess.importance
                        + ",context.getClass().getName()="
                        + context.getClass().getName());
                // Any importance other than FOREGROUND (100) counts as background, so VISIBLE
                // (200), an activity partly covered by a dialog, also returns true.
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    Log.i(context.getPackageName(), "处于后台" + appProcess.processName);
                    result = true;
                } else {
                    Log.i(context.getPackageName(), "处于前台" + appProcess.processName);
                    result = false;
                }
                // Stops at the first matching process, so the app's main process alone decides the
                // result.
                break;
            }
        }
        return result;
    }



    /*上面的IMPORTANCE_FOREGROUND是一个静态的常量.每一个进程都被赋于了一个等级，到底哪个进程的等级更高，从下面的几个常量就能看出来：
    IMPORTANCE_FOREGROUND = 100;       表示对用户来说是第一的进程，也就是这是用户现在正在做的事情。系统将不会还去终止这进程直到它的可见界面会再次不会出现。
    IMPORTANCE_VISIBLE = 200;            表示则是一个正在运行且正被用户察觉的，虽然它已经没有了前景了，比如这个进程中有一个Activity正在运行，但是还在显示但是已经不是在前景了(因为一个部分可见的dialog)。
    IMPORTANCE_SERVICE = 300;          表示一个正在运行并包含一个服务的进程。
    IMPORTANCE_BACKGROUND = 400;     表示一个后台进程，当需要时系统可以终止它。
    IMPORTANCE_EMPTY = 500;             表示一个托管用户界面（即Activity）的进程，不过进程中目前没有任何可见的内容。系统通会为了平衡资源将其终止。
*/












    //得到设备中所有的应用
    public static List<PackageInfo> getAllApps(Context context) {
        List<PackageInfo> apps = new ArrayList<PackageInfo>();
        PackageManager manager = context.getPackageManager();
        //得到所有安装的包的信息
        List<PackageInfo> paklist = manager.getInstalledPackages(0);
        for (int i = 0; i < paklist.size(); i++) {
            PackageInfo pak = paklist.get(i);
            //判断是否为非系统预装的业务程序
            if ((pak.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                // customs applications
                apps.add(pak);
            }
        }
        return apps;
    }

    //根据包名启动相应的应用
    public static void launchApp(Context context)
    {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = getAllApps(context);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo pa = packages.get(i);

            // The loop only logs, using the index as the tag; it does not choose which app to
            // launch.
            String name = pm.getApplicationLabel(pa.applicationInfo).toString();
            //通过PackageManager管理类来获取应用程序的名字
            String pkgs = pa.packageName;//获取应用的包名
            Log.d(i + "", name + "  " + pkgs);
        }
        String appPn = "com.soltarix.App";
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity, and in that case nothing is started.
        Intent intent = pm.getLaunchIntentForPackage(appPn);
        if (intent != null) {
            context.startActivity(intent);
        }
    }
























}
