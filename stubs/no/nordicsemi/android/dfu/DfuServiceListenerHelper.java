/*
 * Turns DfuBaseService's local broadcasts into listener calls, one receiver per listener. An error
 * gives onError with errorType always 0 and a message picked by the error code. A progress report
 * of 100 gives onDfuCompleted.
 */
package no.nordicsemi.android.dfu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;

// Stand-in for Nordic's DfuServiceListenerHelper: hands the DFU service's local broadcasts to a
// DfuProgressListener on the main thread (done, or an error with a message for it).
public class DfuServiceListenerHelper {
    private static final Map<DfuProgressListener, BroadcastReceiver> receivers = new HashMap<>();

    public static void registerProgressListener(Context context, final DfuProgressListener listener) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String address = intent.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS);
                int data = intent.getIntExtra(DfuBaseService.EXTRA_DATA, 0);
                if (DfuBaseService.BROADCAST_ERROR.equals(intent.getAction())) {
                    listener.onError(address, data, 0,
                            data == DfuBaseService.ERROR_FILE_NOT_FOUND ? "firmware file not found" : "firmware file unreadable");
                } else if (data == DfuBaseService.PROGRESS_COMPLETED) {
                    listener.onDfuCompleted(address);
                }
            }
        };
        IntentFilter filter = new IntentFilter(DfuBaseService.BROADCAST_PROGRESS);
        filter.addAction(DfuBaseService.BROADCAST_ERROR);
        receivers.put(listener, receiver);
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public static void unregisterProgressListener(Context context, DfuProgressListener listener) {
        BroadcastReceiver receiver = receivers.remove(listener);
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
    }
}
