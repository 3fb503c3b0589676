package no.nordicsemi.android.dfu;

// Stand-in for Nordic's DfuProgressListener: told when an update is done or failed.
public interface DfuProgressListener {
    void onDfuCompleted(String deviceAddress);

    void onError(String deviceAddress, int error, int errorType, String message);
}
