package no.nordicsemi.android.dfu;

import android.content.Context;
import android.content.Intent;

// Stand-in for Nordic's DfuServiceInitiator: starts the DFU service on a device's address with a
// firmware zip file (see DfuBaseService for what the stand-in service does with them).
public class DfuServiceInitiator {
    private final String deviceAddress;
    private String filePath;

    public DfuServiceInitiator(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public DfuServiceInitiator setZip(String path) {
        filePath = path;
        return this;
    }

    public void start(Context context, Class<? extends DfuBaseService> service) {
        context.startService(new Intent(context, service)
                .putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, deviceAddress)
                .putExtra(DfuBaseService.EXTRA_FILE_PATH, filePath));
    }
}
