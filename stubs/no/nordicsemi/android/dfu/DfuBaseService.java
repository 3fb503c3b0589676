package no.nordicsemi.android.dfu;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;

// Stand-in for Nordic's DfuBaseService (its release needs AndroidX, which this support-library app
// lacks): a firmware update request for the cooker; with no Bluetooth device reachable here, each
// request ends at once without writing anything.
public abstract class DfuBaseService extends IntentService {

    public DfuBaseService() {
        super("DfuBaseService");
    }

    /** The screen that the update's notification opens. */
    protected abstract Class<? extends Activity> getNotificationTarget();

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
