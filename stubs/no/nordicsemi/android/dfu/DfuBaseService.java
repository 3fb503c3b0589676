package no.nordicsemi.android.dfu;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

// Stand-in for Nordic's DfuBaseService (its release needs AndroidX, which this support-library app
// lacks). It stands for the pot in a firmware update: it reads the file it is handed
// (EXTRA_FILE_PATH) to its end and reports the update done (BROADCAST_PROGRESS, PROGRESS_COMPLETED),
// or an error (BROADCAST_ERROR) when the file is missing or can't be read. It flashes nothing and
// talks to no Bluetooth device. Reports go out by local broadcast, as the library's do.
public abstract class DfuBaseService extends IntentService {
    public static final String EXTRA_DEVICE_ADDRESS = "dfu.deviceAddress";
    public static final String EXTRA_FILE_PATH = "dfu.filePath";
    public static final String EXTRA_DATA = "dfu.data";
    public static final String BROADCAST_PROGRESS = "dfu.progress";
    public static final String BROADCAST_ERROR = "dfu.error";
    public static final int PROGRESS_COMPLETED = 100;
    public static final int ERROR_FILE_NOT_FOUND = 1;
    public static final int ERROR_FILE_IO_EXCEPTION = 2;

    public DfuBaseService() {
        super("DfuBaseService");
    }

    /** The screen that the update's notification opens. */
    protected abstract Class<? extends Activity> getNotificationTarget();

    @Override
    protected void onHandleIntent(Intent intent) {
        Intent report = new Intent(BROADCAST_PROGRESS).putExtra(EXTRA_DATA, PROGRESS_COMPLETED);
        try (InputStream in = new FileInputStream(String.valueOf(intent.getStringExtra(EXTRA_FILE_PATH)))) {
            byte[] buffer = new byte[4096];
            while (in.read(buffer) > 0) {
            }
        } catch (FileNotFoundException e) {
            report = new Intent(BROADCAST_ERROR).putExtra(EXTRA_DATA, ERROR_FILE_NOT_FOUND);
        } catch (IOException e) {
            report = new Intent(BROADCAST_ERROR).putExtra(EXTRA_DATA, ERROR_FILE_IO_EXCEPTION);
        }
        report.putExtra(EXTRA_DEVICE_ADDRESS, intent.getStringExtra(EXTRA_DEVICE_ADDRESS));
        LocalBroadcastManager.getInstance(this).sendBroadcast(report);
    }
}
