/*
 * Shows short toasts through one shared Toast. The resource-ID overloads resolve their string and
 * delegate to the CharSequence form, which cancels any toast still showing before building a new
 * one, so rapid calls replace each other rather than queue.
 */
package com.soltarix.util;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {
    /**
     * Toast
     */
    private static Toast mToast;

    /**
     * Global switch: when false, every show call returns without doing anything.
     */
    public static boolean TOAST = true;

    /**
     *
     * 默认显示在屏幕底部
     * @param context
     * @param resId 通过ID显示信息
     */
    public static void show(Context context, int resId) {
        // With gravity -1, setGravity is skipped and the default position is kept.
        show(context, resId, -1);
    }

    /**
     * 默认显示在屏幕底部,此处采用CharSequence类型，是因为String，char[]，StringBuilder等均实现了CharSequence接口
     * @param context
     * @param sequence CharSequence类型的信息
     */
    public static void show(Context context, CharSequence sequence) {
        show(context, sequence, -1);
    }

    /**
     *
     * @param context
     * @param resId 通过ID显示信息
     * @param gravity 显示在屏幕的位置
     */
    public static void show(Context context, int resId, int gravity) {
        // A resource ID of zero or below is ignored.
        if (TOAST && context != null && resId > 0) {
            String text = context.getResources().getString(resId);
            show(context, text, gravity);
        }
    }

    /**
     *
     * @param context
     * @param sequence CharSequence类型的信息
     * @param gravity 显示在屏幕的位置
     */
    public static void show(Context context, CharSequence sequence, int gravity) {
        if (TOAST && context != null && !TextUtils.isEmpty(sequence)) {
            if (mToast != null) {
                mToast.cancel();
            }

            // Off the main thread nothing new is shown, although the previous toast was already
            // cancelled above.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                return;
            }

            // Built on the application context, so the static mToast does not hold the caller's
            // context.
            mToast = Toast.makeText(context.getApplicationContext(), sequence, Toast.LENGTH_SHORT);
            if (gravity > 0) {
                mToast.setGravity(gravity, 0, 0);
            }
            mToast.setText(sequence);
            mToast.show();
        }
    }

}
