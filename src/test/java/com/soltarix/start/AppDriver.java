package com.soltarix.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.soltarix.config.UserPrefrences;
import com.soltarix.http.UserHttpClient;
import com.soltarix.view.CalendarView1;

import server.ApiServer;

/**
 * Runs the app under Robolectric as a user would: the server stand-in in this JVM, the base-URL
 * setting pointed at it, activities launched and followed, their texts read and their pictures
 * saved.
 */
public class AppDriver {

    public final ApiServer server;
    public final Application app = RuntimeEnvironment.getApplication();

    public AppDriver() throws IOException {
        server = ApiServer.start(0);
        System.setProperty(ApiServer.BASE_URL_PROPERTY, server.baseUrl());
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.CAMERA,
                android.Manifest.permission.CALL_PHONE);
    }

    /** Closes every activity it launched, so none of them hears a later test's events, and stops the server. */
    public void stop() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = controllers.get(i);
            (stopped.contains(controller) ? controller : controller.pause().stop()).destroy();
        }
        server.stop();
    }

    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /** The launched activities that are paused and stopped: covered by another, or finished. */
    private final List<ActivityController<?>> stopped = new ArrayList<>();

    private ActivityController<?> controllerOf(Activity activity) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new IllegalStateException(activity + " was not launched here");
    }

    /** Pauses and stops the activity, as the system does when another covers it or it finishes. */
    private void pauseAndStop(Activity activity) {
        ActivityController<?> controller = controllerOf(activity);
        if (!stopped.contains(controller)) {
            controller.pause().stop();
            stopped.add(controller);
        }
    }

    public <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controllers.add(controller);
        controller.setup();
        idle();
        return controller.get();
    }

    /**
     * Makes an account through the app's own calls, as the register screen does: asks for a verify
     * code, reads it off the "SMS", and registers with it.
     */
    public void register(String mobile, String password) {
        Activity host = launch(Activity.class, new Intent());
        UserHttpClient.getVerifyCode(host, mobile, 1);
        until(() -> server.verifyCode(mobile) != null);
        UserHttpClient.register2(host, mobile, password, server.verifyCode(mobile), 0, "", "", "", "", 0, "", "");
        idle();
    }

    /**
     * Makes an account and logs it in through the app's own login call, which saves the token,
     * uid and profile in UserPrefrences as the login screen does.
     */
    public void signIn(String mobile, String password) {
        register(mobile, password);
        UserPrefrences.setToken(app, "");
        Activity host = launch(Activity.class, new Intent());
        UserHttpClient.loginV3(host, mobile, password, "", "", 0, "", "", "");
        until(() -> !UserPrefrences.getToken(app).isEmpty());
    }

    /** The text of the newest toast, or null when none was shown. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs what the main looper has due now, after giving background requests time to answer. */
    public void idle() {
        for (int i = 0; i < 5; i++) {
            sleep(40);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets the given time pass on the main looper's clock, in one-second steps. */
    public void wait(Duration duration) {
        for (long s = 0; s < duration.getSeconds(); s++) {
            idle();
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        }
        idle();
    }

    /** Idles until the condition holds (at most about ten seconds of real time). */
    public boolean until(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle();
        }
        return condition.getAsBoolean();
    }

    /** Idles until the screen shows each of the texts; when it doesn't, prints what it shows. */
    public boolean shows(Activity screen, String... texts) {
        boolean shown = until(() -> texts(screen).containsAll(Arrays.asList(texts)));
        if (!shown) {
            System.out.println(screen.getClass().getSimpleName() + " shows " + texts(screen) + "; last toast " + toast());
        }
        return shown;
    }

    /** Pulls the pull-to-refresh list up from its end, as a finger would. */
    public void pullUp(PullToRefreshBase<? extends AbsListView> view) {
        AbsListView list = view.getRefreshableView();
        list.setSelection(list.getCount() - 1);
        idle();
        long t = SystemClock.uptimeMillis();
        int h = view.getHeight();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, h * 0.8f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, h * 0.5f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, h * 0.2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, h * 0.2f, 0));
        idle();
    }

    /** Lays the plan calendar out, draws it, and taps today's cell as a finger does. */
    public static void tapToday(CalendarView1 calendar) {
        View root = calendar.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 700, 1000);
        calendar.draw(new Canvas(Bitmap.createBitmap(calendar.getWidth(), calendar.getHeight(), Bitmap.Config.ARGB_8888)));
        Calendar now = Calendar.getInstance();
        Calendar first = (Calendar) now.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int cell = now.get(Calendar.DAY_OF_MONTH) - 1 + first.get(Calendar.DAY_OF_WEEK) - 1;
        float x = (cell % 7) * (calendar.getWidth() / 7) + calendar.getWidth() / 14f;
        float y = (cell / 7) * (calendar.getHeight() / 6) + calendar.getHeight() / 12f;
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The activities on screen, the newest last, with the intent and request code each was started with. */
    private final List<Activity> stack = new ArrayList<>();
    private final List<ShadowActivity.IntentForResult> startedWith = new ArrayList<>();

    /**
     * The next screen the user sees: the activity that the newest one started, launched with its
     * intent while the newest one is paused and stopped; or, when the newest one finished, the one
     * below it, started again, given the result and resumed.
     */
    public Activity follow() {
        while (!stack.isEmpty()) {
            Activity top = stack.get(stack.size() - 1);
            ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
            while (next != null && next.intent.getComponent() == null) {
                System.out.println("   (asks the system for " + next.intent + ")");
                next = shadowOf(top).getNextStartedActivityForResult();
            }
            if (next != null) {
                try {
                    @SuppressWarnings("unchecked")
                    Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.intent.getComponent().getClassName());
                    startedWith.add(next);
                    pauseAndStop(top);
                    return push(launch(type, next.intent));
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            if (!top.isFinishing()) {
                return null;
            }
            stack.remove(stack.size() - 1);
            ShadowActivity.IntentForResult from = startedWith.remove(startedWith.size() - 1);
            pauseAndStop(top);
            if (!stack.isEmpty()) {
                Activity below = stack.get(stack.size() - 1);
                ActivityController<?> belowController = controllerOf(below);
                boolean comesBack = !below.isFinishing() && stopped.remove(belowController);
                if (comesBack) {
                    belowController.restart();
                }
                if (from != null && from.requestCode >= 0) {
                    shadowOf(below).receiveResult(from.intent, shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
                }
                if (comesBack) {
                    belowController.resume();
                }
                idle();
                if (!below.isFinishing() && shadowOf(below).peekNextStartedActivityForResult() == null) {
                    return below;
                }
            }
        }
        return null;
    }

    /** Launches the first screen. */
    public Activity start(Class<? extends Activity> type, Intent intent) {
        startedWith.add(null);
        return push(launch(type, intent));
    }

    private Activity push(Activity activity) {
        stack.add(activity);
        return activity;
    }

    /** The texts of the visible text views on the activity's screen, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void savePng(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
