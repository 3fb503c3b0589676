package com.soltarix.window;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.soltarix.App.R;

import java.util.Locale;

/**
 * The kitchen timer: a small window floating over all apps shows the time left while MyService
 * counts down; at the end an alarm rings until the timer is dismissed.
 */
public class MyWindowManager {

    private static MyWindowManager instance;

    private Context context;
    private WindowManager windowManager;
    private View floatView;
    private TextView tvTime;
    private Ringtone ringtone;
    private boolean update;
    private boolean play;

    private MyWindowManager(Context context) {
        this.context = context.getApplicationContext();
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static synchronized MyWindowManager getInstance(Context context) {
        if (instance == null)
            instance = new MyWindowManager(context);
        return instance;
    }

    /**
     * Starts a countdown of seconds, replacing any earlier timer. Without the overlay permission
     * the window stays away but the countdown and alarm still run.
     */
    public void show(int seconds) {
        dismiss();
        floatView = LayoutInflater.from(context).inflate(R.layout.window_float_timer, null);
        tvTime = (TextView) floatView.findViewById(R.id.window_float_timer_tvTime);
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (play)
                    dismiss();
            }
        });
        setTime(seconds);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.TOP | Gravity.END;
        lp.y = context.getResources().getDisplayMetrics().heightPixels / 4;
        try {
            windowManager.addView(floatView, lp);
        } catch (RuntimeException e) {
            Log.e("MyWindowManager", "no overlay window: " + e);
            floatView = null;
        }
        update = true;
        context.startService(new Intent(context, MyService.class).putExtra(MyService.EXTRA_SECONDS, seconds));
    }

    void setTime(int seconds) {
        tvTime.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }

    /**
     * Called by MyService when the time is up.
     */
    void finish() {
        update = false;
        play = true;
        setTime(0);
        ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
        if (ringtone != null)
            ringtone.play();
    }

    /**
     * Removes the window and silences the alarm; the countdown itself stops with MyService.
     */
    public void dismiss() {
        if (floatView != null) {
            windowManager.removeView(floatView);
            floatView = null;
        }
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
        update = false;
        play = false;
    }

    /**
     * Whether a countdown is running.
     */
    public boolean isUpdate() {
        return update;
    }

    /**
     * Whether the time is up and the alarm has not been dismissed yet.
     */
    public boolean isPlay() {
        return play;
    }
}
