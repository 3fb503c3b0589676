package com.soltarix.controller.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import com.soltarix.App.BaseActivity;
import com.soltarix.event.EmptyEvent;

import de.greenrobot.event.EventBus;

/**
 * An activity that receives the http clients' results in its onEventMainThread methods while it
 * is in front: registered when created and on resume, unregistered on pause, so a screen under
 * another takes no results meant for the one on top.
 */
public class BaseEventActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Dims the activity's window behind a popup: 0.5 while it shows, 1 again when it goes.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * EventBus refuses a subscriber without event methods; this one lets every subclass register.
     */
    public void onEventMainThread(EmptyEvent event) {
    }
}
