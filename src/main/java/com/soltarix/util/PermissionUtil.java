/*
 * Runs Android 6.0 runtime permission requests through one static flow. requestPermission stores
 * the permissions, their display labels and a listener in static fields, then either reports true
 * at once or asks the system. The host Activity must forward onRequestPermissionsResult to
 * requestPermissionResult, which reports true or false, or opens a dialog that leads to the app's
 * settings page. When that page returns, onActivityResult must go to goToSettingResult, which
 * checks every permission again. Because the state is static, only one flow can run at a time, and
 * a new call replaces the previous listener.
 */
package com.soltarix.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.soltarix.App.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 6.0 后权限管理
 */
public class PermissionUtil {

    // 权限请求码
    public static int REQUEST_CODE = 2017;

    /**
     * Set by requestPermission only on API 23 and above. requestPermissionResult and
     * goToSettingResult read it by index, so it stays null until the first such request.
     */
    private static String[] PERMISSIONS;  //权限
    /**
     * Must be parallel to PERMISSIONS: entry i is the label shown in the settings dialog for
     * PERMISSIONS[i].
     */
    private static String[] PERMISSIONS_NAME; //权限名字,权限说明时使用
    /**
     * Replaced on every requestPermission call, so all later callbacks go to the most recent
     * listener.
     */
    private static PermissionResultListener permissionResultListener; //权限结果回掉

    /**
     * 请求权限
     *
     * @param context
     */
    public static void requestPermission(Activity context, String[] permission, String[] permissionName, PermissionResultListener iPermissionResultListener) {
        // Stored before the version check because the below-23 branch also calls the listener.
        permissionResultListener = iPermissionResultListener;

        if (Build.VERSION.SDK_INT >= 23) {


            PERMISSIONS = permission;
            PERMISSIONS_NAME = permissionName;

            boolean judge = true;
            // Stops at the first permission that is not granted, since one missing permission is
            // enough to start a request.
            for (int i = 0; i < permission.length; i++) {
                // 查看是否有该权限 0 为有权限，PackageManager.PERMISSION_DENIED 为无权限
                int checkSelfPermission = ContextCompat.checkSelfPermission(context, permission[i]);
                if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {

                    // 如果没有，显示对话框，未获取权限
                    ActivityCompat.requestPermissions(context, permission, REQUEST_CODE);
                    judge = false;
                    break;
                }
            }
            // 经判断，全部权限开启，返回true
            if (judge) {
                // In this case the listener runs synchronously inside requestPermission. Otherwise
                // the answer arrives later through requestPermissionResult.
                permissionResultListener.permissionResult(true);
            }
        } else {
            // 手机小于6.0，所有权限开启，返回true
            permissionResultListener.permissionResult(true);
        }
    }

    /**
     * 权限请求结果
     */
    public static void requestPermissionResult(Activity act, int[] grantResults, int requestCode) {
        if (REQUEST_CODE == requestCode) {
            // A null or empty grantResults, which the system gives when a request is interrupted,
            // produces no callback at all.
            if (Build.VERSION.SDK_INT >= 23 && grantResults != null && grantResults.length > 0) {
                List<Integer> unShowRequestList = new ArrayList<>();
                List<Integer> unStartRequestList = new ArrayList<>();

                boolean allPermissionIsOpen = true;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        allPermissionIsOpen = false;

                        // Uses index i of grantResults on PERMISSIONS, which works because of the
                        // full-array request in requestPermission.
                        boolean judge = act.shouldShowRequestPermissionRationale(PERMISSIONS[i]);

                        // false 用户拒绝且按下“不再提醒”后，权限一直被拒绝
                        // true  用户拒绝但未选“不再提醒”，还可再次请求
                        if (!judge) {
                            unShowRequestList.add(i);
                        } else {
                            unStartRequestList.add(i);
                        }
                    }

                }
                if (allPermissionIsOpen) {
                    permissionResultListener.permissionResult(true);
                } else {

                    // 当有部分未全部开启时，优先提示未被开启的
                    if (unStartRequestList.size() > 0) {
                        permissionResultListener.permissionResult(false);

                    } else if (unShowRequestList.size() > 0) {
                        // 被拒绝的权限都选了“不再提醒”时，提示去设置界面开启
                        showDialogTipUserGoToAppSetting(act, unShowRequestList, requestCode);
                    }
                }
            }
        }
    }


    /**
     * 当权限被拒绝且 有不在提醒想法时 ，需提示用户去设置界面开启权限
     */
    private static void showDialogTipUserGoToAppSetting(final Activity activity, List<Integer> unShowRequestList, int requestCode) {
        String allPermission = "";
        for (int i = 0; i < unShowRequestList.size(); i++) {
            allPermission = allPermission + PERMISSIONS_NAME[unShowRequestList.get(i)] + "、";
        }
        // Drops the trailing separator. For example, labels 相机 and 定位 build 相机、定位、, which becomes
        // 相机、定位. The list is non-empty, so length() - 1 never goes below 0.
        allPermission = allPermission.substring(0, allPermission.length() - 1);

        // The message is the two string resources with the joined labels placed between them.
        String content = activity.getResources().getString(R.string.str_request_permission_title_one) + allPermission + activity.getResources().getString(R.string.str_request_permission_title_two);

        new AlertDialog.Builder(activity, 3)
                .setTitle("权限不可用")
                .setMessage(content)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel ends the flow with false, and no further check happens.
                        permissionResultListener.permissionResult(false);
                    }
                })
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                        intent.setData(uri);
                        // Settings is opened with REQUEST_CODE, so its return reaches the
                        // Activity's onActivityResult, which should pass it on to
                        // goToSettingResult.
                        activity.startActivityForResult(intent, REQUEST_CODE);
                    }
                })
                .create()
                .show();
    }

    /**
     * 从设置界面返回后，检查权限并回调结果
     */
    public static void goToSettingResult(Activity act, int requestCode) {
        if (requestCode == REQUEST_CODE && Build.VERSION.SDK_INT >= 23) {
            // Checks the full list from the original request, not only the permanently denied
            // entries, because the user may have changed any of them on the settings page.
            for (int i = 0; i < PERMISSIONS.length; i++) {

                //获取本地权限
                int checkSelfPermission = ContextCompat.checkSelfPermission(act, PERMISSIONS[i]);
                if (checkSelfPermission == PackageManager.PERMISSION_GRANTED) {
                } else {
                    // The first missing permission ends the check with false. true is reported
                    // only after every entry passes.
                    permissionResultListener.permissionResult(false);
                    return;
                }

            }
            permissionResultListener.permissionResult(true);
        }
    }

    /**
     * A single callback covers every outcome: true means all requested permissions are granted,
     * false means at least one is not or the user cancelled.
     */
    public interface PermissionResultListener {
        void permissionResult(boolean state);
    }


    private void CheckPermission(Context context) {
        // Settings.System.canWrite exists from API 23 on. WRITE_SETTINGS is granted through its
        // own settings page rather than the runtime dialog used above.
        boolean b = Settings.System.canWrite(context);
        if (!b) {
            //请求修改系统设置权限
            ToastUtils.show(context, "请在该设置页面勾选，才可以使用路况提醒功能");
            Uri selfPackageUri = Uri.parse("package:" + context.getPackageName());
            // The package: URI opens the write-settings page for this app only.
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, selfPackageUri);
            context.startActivity(intent);
        }
    }

}
