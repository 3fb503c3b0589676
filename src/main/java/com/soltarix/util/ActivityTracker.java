package com.soltarix.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Keeps the activity that is in the foreground, as BaseActivity reports its resume and pause.
 */
public class ActivityTracker {

    private static WeakReference<Activity> current;

    public static void onResume(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public static void onPause(Activity activity) {
        if (current != null && current.get() == activity) {
            current = null;
        }
    }
}
