package com.soltarix.controller.main;

import android.os.Bundle;

import com.soltarix.event.EmptyEvent;

import de.greenrobot.event.EventBus;

/**
 * A fragment that receives the http clients' results in its onEventMainThread methods while it
 * exists.
 */
public class BaseEventFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus refuses a subscriber without event methods; this one lets every subclass register.
     */
    public void onEventMainThread(EmptyEvent event) {
    }
}
