/*
 * Process-wide state lives on the single Application object. onCreate publishes it through
 * getInstance, sets up xUtils, and hooks lifecycle callbacks that keep the activities list in step
 * with each activity's creation and destruction, which exitApp later walks. The logged-in user
 * sits in a plain field with a getter and setter.
 */
package com.soltarix;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.soltarix.model.Common;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: initialises xUtils, holds the logged-in user in memory and keeps the open
 * activities so that exitApp can close them all.
 */
public class SCApplication extends Application {

    /**
     * Null until onCreate runs, and set once per process.
     */
    private static SCApplication instance;

    private Common.Userlogin userLogin;
    private final List<Activity> activities = new ArrayList<>();

    public static SCApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Runs before any activity starts, so xUtils calls elsewhere (LogUtil in Helper.logv, view
        // injection in BaseFragment) find it ready.
        x.Ext.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public Common.Userlogin getUserLogin() {
        return userLogin;
    }

    public void setUserLogin(Common.Userlogin userLogin) {
        this.userLogin = userLogin;
    }

    /**
     * Finishes every open activity, which closes the app.
     */
    public void exitApp() {
        // Loops over a copy because onActivityDestroyed removes entries from activities, which
        // would otherwise break the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
