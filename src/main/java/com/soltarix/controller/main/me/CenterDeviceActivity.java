package com.soltarix.controller.main.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.UserGetDevideVersion;
import com.soltarix.util.ToastUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的设备: the firmware version of the cooker last connected (kept in UserPrefrences) and the
 * latest firmware the server offers.
 */
public class CenterDeviceActivity extends BaseEventActivity {

    @ViewInject(R.id.activity_centerdevice_back)
    private ImageButton ibBack;
    @ViewInject(R.id.activity_centerdevice_tvVersion)
    private TextView tvVersion;
    @ViewInject(R.id.activity_centerdevice_tvLastVersion)
    private TextView tvLastVersion;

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
            tvLastVersion.setText(event.getData().getFirmwareName() + " " + event.getData().getFirmwareNo());
        }
    }
}
