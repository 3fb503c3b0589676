package com.soltarix.controller.main.cooker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.soltarix.controller.main.SplashActivity;

/**
 * Opened by a tap on DfuService's progress notification: when the app is not running it is
 * started; otherwise the screen that was on top (the one updating the cooker) comes back.
 */
public class NotificationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isTaskRoot()) {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            startActivity(intent);
        }
        finish();
    }
}
