/*
 * Receives broadcasts and starts KillService only when the action is
 * com.soltarix.controller.main.destroy; any other action does nothing.
 */
package com.soltarix.controller.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BootReceiver2 extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals("com.soltarix.controller.main.destroy")) {
            Log.e("dd", "............onReceive: .......................BootReceiver.");
            // The service is started through an explicit intent naming KillService, using the
            // context handed to the receiver.
            Intent service = new Intent(context, KillService.class);
            context.startService(service);
        }
    }
}
