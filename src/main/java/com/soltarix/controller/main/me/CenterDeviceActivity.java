package com.soltarix.controller.main.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.cooker.DfuService;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.UserGetDevideVersion;
import com.soltarix.model.UserSubmitFirmwareNo;
import com.soltarix.util.ToastUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

/**
 * 我的设备: the firmware version of the cooker last connected (kept in UserPrefrences) and the
 * latest firmware the server offers. When the two differ and a pot has been connected on the
 * cooking screen, the user can update it: the firmware file is fetched and handed with the pot's
 * address to DfuService; once it reports the update done, the new version is saved, sent to the
 * server and shown.
 */
public class CenterDeviceActivity extends BaseEventActivity {

    @ViewInject(R.id.activity_centerdevice_back)
    private ImageButton ibBack;
    @ViewInject(R.id.activity_centerdevice_tvVersion)
    private TextView tvVersion;
    @ViewInject(R.id.activity_centerdevice_tvLastVersion)
    private TextView tvLastVersion;
    @ViewInject(R.id.activity_centerdevice_btnUpdate)
    private Button btnUpdate;
    private UserGetDevideVersion.UserGetDevideVersionData lastFirmware;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_centerdevice);
        x.view().inject(this);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnUpdate.setEnabled(false);
                fetchFirmware(lastFirmware.getUrl(), new File(getCacheDir(), "firmware.zip"));
            }
        });
        DfuServiceListenerHelper.registerProgressListener(this, dfuListener);
        String version = UserPrefrences.getDevideVersion(this);
        tvVersion.setText(TextUtils.isEmpty(version) ? getString(R.string.me_no_device_connected_yet) : version);
        // the client asks for the firmware of cooker type 4 whatever id it is given
        UserHttpClient.getDevideVersion(this, 4);
    }

    public void onEventMainThread(UserGetDevideVersion event) {
        if (event == null) return;
        Log.e("dd", "onEventMainThread: UserGetDevideVersion");
        if (event.code != 0) {
            ToastUtils.show(this, "" + event.message);
        } else {
            lastFirmware = event.getData();
            tvLastVersion.setText(event.getData().getFirmwareName() + " " + event.getData().getFirmwareNo());
            boolean update = !TextUtils.isEmpty(UserPrefrences.getDeviceAddress(this))
                    && !lastFirmware.getFirmwareNo().equals(UserPrefrences.getDevideVersion(this));
            btnUpdate.setVisibility(update ? View.VISIBLE : View.GONE);
        }
    }

    public void onEventMainThread(UserSubmitFirmwareNo event) {
        if (event != null && event.code != 0) {
            ToastUtils.show(this, "" + event.message);
        }
    }

    /**
     * Fetches the firmware file off the main thread, then hands it with the pot's address to
     * DfuService; a file that could not be fetched is left missing, which the service reports.
     */
    private void fetchFirmware(final String url, final File file) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                file.delete();
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[1024];
                    for (int len; (len = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, len);
                    }
                } catch (IOException e) {
                    Log.e("dd", "fetchFirmware: " + e);
                    file.delete();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new DfuServiceInitiator(UserPrefrences.getDeviceAddress(CenterDeviceActivity.this))
                                .setZip(file.getPath()).start(CenterDeviceActivity.this, DfuService.class);
                    }
                });
            }
        }).start();
    }

    private final DfuProgressListenerAdapter dfuListener = new DfuProgressListenerAdapter() {
        @Override
        public void onDfuCompleted(String deviceAddress) {
            UserPrefrences.setDevideVersion(CenterDeviceActivity.this, lastFirmware.getFirmwareNo());
            UserHttpClient.submitFirmwareNo(CenterDeviceActivity.this, UserPrefrences.getToken(CenterDeviceActivity.this),
                    lastFirmware.getFirmwareName(), lastFirmware.getFirmwareNo());
            tvVersion.setText(lastFirmware.getFirmwareNo());
            btnUpdate.setVisibility(View.GONE);
        }

        @Override
        public void onError(String deviceAddress, int error, int errorType, String message) {
            btnUpdate.setEnabled(true);
            ToastUtils.show(CenterDeviceActivity.this, getString(R.string.me_firmware_update_failed, message));
        }
    };

    @Override
    protected void onDestroy() {
        DfuServiceListenerHelper.unregisterProgressListener(this, dfuListener);
        super.onDestroy();
    }
}
