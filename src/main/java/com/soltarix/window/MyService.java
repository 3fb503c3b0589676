/*
 * Counts a timer down once a second on the service's Handler and pushes each remaining second to
 * the MyWindowManager singleton. When the count reaches zero, it tells the singleton to finish and
 * stops itself. onStartCommand resets the count from the seconds extra. onDestroy drops any
 * pending tick.
 */
package com.soltarix.window;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * Counts the timer of MyWindowManager down once a second; stopping the service stops the count.
 */
public class MyService extends Service {

    public static final String EXTRA_SECONDS = "seconds";

    private final Handler handler = new Handler();
    private int left;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The count is decremented before the check, so a start of 3 shows 2, then 1, and the
            // third tick finishes at 0.
            left--;
            MyWindowManager manager = MyWindowManager.getInstance(MyService.this);
            if (left > 0) {
                manager.setTime(left);
                handler.postDelayed(this, 1000);
            } else {
                manager.finish();
                stopSelf();
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing a queued tick before resetting keeps a second start from running two chains of
        // ticks at once.
        handler.removeCallbacks(tick);
        left = intent != null ? intent.getIntExtra(EXTRA_SECONDS, 0) : 0;
        if (left > 0)
            handler.postDelayed(tick, 1000);
        else
            stopSelf();
        // A missing intent or a count of zero or less stops the service at once without any tick.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(tick);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
