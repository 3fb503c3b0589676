package no.nordicsemi.android.dfu;

// Stand-in for Nordic's DfuProgressListenerAdapter: a DfuProgressListener that ignores each report.
public class DfuProgressListenerAdapter implements DfuProgressListener {
    @Override
    public void onDfuCompleted(String deviceAddress) {
    }

    @Override
    public void onError(String deviceAddress, int error, int errorType, String message) {
    }
}
