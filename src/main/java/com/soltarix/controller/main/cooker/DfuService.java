package com.soltarix.controller.main.cooker;

import android.app.Activity;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * Nordic DFU service. Tapping its progress notification opens NotificationActivity.
 */
public class DfuService extends DfuBaseService {
    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        /**
         * As a target activity the {@link NotificationActivity} is returned.
         */
        return NotificationActivity.class;
    }
}
