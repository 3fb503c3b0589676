package com.soltarix.controller.main;

import android.os.Bundle;

import com.soltarix.event.EmptyEvent;

import de.greenrobot.event.EventBus;

/**
 * A fragment that receives the http clients' results in its onEventMainThread methods while it
 * is resumed: registered when created and on resume, unregistered on pause.
 */
public class BaseEventFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * EventBus refuses a subscriber without event methods; this one lets every subclass register.
     */
    public void onEventMainThread(EmptyEvent event) {
    }
}
