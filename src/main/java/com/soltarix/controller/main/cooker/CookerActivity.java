/*
 * Drives one cooking session. onCreate wires the views and the clock, then starts loadCurve and
 * connect side by side. The curve reply reaches showCurve, which fills guidePoints and steps. GATT
 * callbacks update temperature, and each chronometer tick calls onSecond, which records a reading,
 * moves the step and, at the curve's end, calls finishCooking. finishCooking scores the readings
 * and calls submitRecord, whose reply opens the result through showResult. Subclasses override
 * loadCurve and submitRecord and add their own reply handlers, reusing showCurve, finished and
 * showResult.
 */
package com.soltarix.controller.main.cooker;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.http.CookHttpClient;
import com.soltarix.http.HomeHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.CookUpload;
import com.soltarix.model.HomeGetCookCurve;
import com.soltarix.util.ToastUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Cooking with the cooker. It connects over Bluetooth LE to the pot its caller picked
 * (DEVICE_NAME, DEVICE_ADDRESS) and shows the connection, the cookbook's guide curve with its step
 * points (cookbookId, cookName) and the step due at the elapsed time, whose text it speaks unless a
 * call rings or is taken (isTelDector). The clock runs from the connection on, and the connected
 * pot's address is kept for its firmware update (me/CenterDeviceActivity); the pot's notifications
 * give the temperature, drawn over the guide curve one point a second. At the end of the curve, or
 * on the finish button, the record is uploaded and the result shown in CookFinishAct.
 */
public class CookerActivity extends BaseEventActivity implements View.OnClickListener {
    /**
     * False while a call rings or is taken (set by PhoneReceiver), true again when it ends.
     */
    public static boolean isTelDector = true;
    /**
     * Client characteristic configuration descriptor: writing it switches notifications on.
     */
    private static final UUID CCC_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * A reading within this many degrees of the guide curve counts as on the curve (the margin at
     * which ExperienceActivity warns of too much or too little heat).
     */
    private static final int TEMP_MARGIN = 10;

    @ViewInject(R.id.act_cooker_ibBack)
    private ImageButton ibBack;
    @ViewInject(R.id.act_cooker_tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.act_cooker_tvState)
    private TextView tvState;
    @ViewInject(R.id.act_cooker_chart)
    private CombinedChart mChart;
    @ViewInject(R.id.act_cooker_tvTemp)
    private TextView tvTemp;
    @ViewInject(R.id.act_cooker_time)
    private Chronometer mTimer;
    @ViewInject(R.id.act_cooker_ivStep)
    private ImageView ivStep;
    @ViewInject(R.id.act_cooker_tvStep)
    private TextView tvStep;
    @ViewInject(R.id.act_cooker_tvStepText)
    private TextView tvStepText;
    @ViewInject(R.id.act_cooker_tvNextStep)
    private TextView tvNextStep;
    @ViewInject(R.id.act_cooker_btnFinish)
    private Button btnFinish;

    /**
     * Read from the intent in onCreate; subclasses send it with their own requests.
     */
    protected int cookbookId;
    protected String cookName;
    private String deviceName;
    private BluetoothGatt gatt;
    /**
     * Set once the clock has started, so a reconnect doesn't restart it.
     */
    private boolean started;
    /**
     * Set while a record is being sent or has been sent; the upload reply handlers clear it on
     * failure so finishCooking can run again.
     */
    protected boolean finished;
    /**
     * Guide temperature per second, kept as the raw strings of the comma-separated curve. It stays
     * empty until showCurve runs, which also keeps onSecond from finishing early.
     */
    private String[] guidePoints = new String[0];
    private List<Common.CookCurve> steps = new ArrayList<>();
    /**
     * Index of the step on screen; -1 makes showStep treat step 0 as new and show and speak it.
     */
    private int currentStep = -1;
    /**
     * Last temperature the pot sent, -1 before the first.
     */
    private int temperature = -1;
    /**
     * One reading a second: x is the elapsed second, y the temperature.
     */
    private ArrayList<Entry> readings = new ArrayList<>();
    /**
     * Created in onCreate and destroyed in onDestroy; speaks each new step.
     */
    private SpeechSynthesizer mTts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_cooker);
        x.view().inject(this);
        ibBack.setOnClickListener(this);
        btnFinish.setOnClickListener(this);
        // Missing extras leave cookbookId at 0 and the names null; a missing device name falls
        // back to a placeholder text below.
        if (getIntent() != null) {
            cookbookId = getIntent().getIntExtra("cookbookId", 0);
            cookName = getIntent().getStringExtra("cookName");
            deviceName = getIntent().getStringExtra("DEVICE_NAME");
        }
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = getString(R.string.unknown_device);
        }
        tvTitle.setText(cookName);
        mTts = SpeechSynthesizer.createSynthesizer(this, null);
        mChart.setNoDataText("");
        mChart.setDescription("");
        mChart.getLegend().setEnabled(false);
        mChart.getAxisRight().setEnabled(false);
        // The temperature axis is fixed at 0 to 300 degrees.
        mChart.getAxisLeft().setAxisMinValue(0f);
        mChart.getAxisLeft().setAxisMaxValue(300f);
        // Lines are drawn first so the step points sit on top of them.
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER});
        mTimer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // The elapsed whole seconds since the clock's base are the x value used
                // everywhere; for example, 2.7 s after the start gives second 2.
                onSecond((int) ((SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000));
            }
        });
        // The curve request and the connection run side by side, so readings can start before the
        // curve arrives; showCurve then draws the readings list as it already stands.
        loadCurve();
        connect();
    }

    /**
     * Asks for the curve to cook along; its answer goes to showCurve.
     */
    protected void loadCurve() {
        HomeHttpClient.getCookCurve(this, cookbookId, UserPrefrences.getToken(this));
    }

    public void onEventMainThread(HomeGetCookCurve event) {
        if (event == null) {
            return;
        }
        if (event.code != 0) {
            ToastUtils.show(this, "" + event.message);
        } else if (event.getCookCurveData() != null) {
            showCurve(event.getCookCurveData().getCommonPoint(), event.getCookCurveData().getNodes());
        }
    }

    /**
     * Draws the guide curve (one temperature a second, comma separated) with the live readings
     * over it and a point where each step starts, and shows the first step.
     */
    protected void showCurve(String commonPoint, List<Common.CookCurve> curveSteps) {
        // An empty or null curve gives no guide points, which also turns off the end-of-curve
        // check in onSecond.
        guidePoints = TextUtils.isEmpty(commonPoint) ? new String[0] : commonPoint.split(",");
        steps = curveSteps != null ? curveSteps : new ArrayList<Common.CookCurve>();
        // Guide point i is drawn at second i.
        ArrayList<Entry> guide = new ArrayList<>();
        for (int i = 0; i < guidePoints.length; i++) {
            guide.add(new Entry(i, guideAt(i)));
        }
        LineData lineData = new LineData();
        lineData.addDataSet(lineSet(guide, Color.parseColor("#999999")));
        // Passes the activity's own readings list, which onSecond keeps adding to before it calls
        // notifyDataChanged, rather than a copy made here.
        lineData.addDataSet(lineSet(readings, Color.parseColor("#ff4c15")));
        ArrayList<Entry> stepPoints = new ArrayList<>();
        for (Common.CookCurve step : steps) {
            // Each step is marked at its start second and its temperature.
            stepPoints.add(new Entry(step.getStepTime(), step.getStepTemp()));
        }
        ScatterDataSet stepSet = new ScatterDataSet(stepPoints, null);
        stepSet.setColor(Color.parseColor("#333333"));
        stepSet.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        stepSet.setScatterShapeSize(5f);
        stepSet.setDrawValues(false);
        ScatterData scatterData = new ScatterData();
        scatterData.addDataSet(stepSet);
        CombinedData data = new CombinedData();
        data.setData(lineData);
        data.setData(scatterData);
        mChart.setData(data);
        // At most 60 seconds are shown at once; onSecond scrolls so the latest minute stays in
        // view.
        mChart.setVisibleXRangeMaximum(60);
        mChart.invalidate();
        // Reset so showStep treats step 0 as new, even if step 0 of an earlier curve is still on
        // screen.
        currentStep = -1;
        showStep(0);
    }

    private LineDataSet lineSet(List<Entry> entries, int color) {
        LineDataSet set = new LineDataSet(entries, null);
        set.setDrawCircles(false);
        set.setLineWidth(2f);
        set.setColor(color);
        set.setDrawValues(false);
        return set;
    }

    /**
     * Parses the guide value as a float and drops the fraction, so "180.6" gives 180; text that
     * isn't a number gives 0. Callers keep second below guidePoints.length, because an index out
     * of range is not caught here.
     */
    private int guideAt(int second) {
        try {
            return (int) Float.parseFloat(guidePoints[second].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Shows the last step whose start time has come, and the one after it.
     */
    private void showStep(int second) {
        // Steps are taken as sorted by start time, since the loop stops at the first later step.
        // With steps starting at 0, 30 and 90 seconds, second 45 gives index 1 and second 90 gives
        // index 2.
        int index = 0;
        while (index + 1 < steps.size() && steps.get(index + 1).getStepTime() <= second) {
            index++;
        }
        // Returns when the step hasn't changed, so each step is shown and spoken once rather than
        // on every tick; with no steps there is nothing to show.
        if (index == currentStep || steps.isEmpty()) {
            return;
        }
        currentStep = index;
        Common.CookCurve step = steps.get(index);
        tvStep.setText(getString(R.string.cook_step, step.getOrdinal()));
        tvStepText.setText(step.getDescribe());
        // Speech is skipped during a call, but the step text and picture still change.
        if (isTelDector) {
            mTts.startSpeaking(step.getDescribe(), mTtsListener);
        }
        Glide.with(this).load(step.getImage()).into(ivStep);
        // The last step has no next step, so that line is cleared.
        tvNextStep.setText(index + 1 < steps.size() ? steps.get(index + 1).getDescribe() : "");
    }

    /**
     * All callbacks are empty, so speech gives no feedback to the screen.
     */
    private final SynthesizerListener mTtsListener = new SynthesizerListener() {
        public void onSpeakBegin() {}
        public void onSpeakPaused() {}
        public void onSpeakResumed() {}
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {}
        public void onSpeakProgress(int percent, int beginPos, int endPos) {}
        public void onCompleted(SpeechError error) {}
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {}
    };

    private void onSecond(int second) {
        // No point is added until the pot has sent a temperature; after that, the last value is
        // repeated each second until a new one comes.
        if (temperature >= 0) {
            readings.add(new Entry(second, temperature));
            if (mChart.getLineData() != null) {
                mChart.getLineData().notifyDataChanged();
                mChart.notifyDataSetChanged();
                // Puts the view's left edge 60 seconds back, so the current second sits at the
                // right edge; at second 75 the view starts at 15.
                mChart.moveViewToX(second - 60);
            }
        }
        showStep(second);
        // Cooking ends at the last guide second: with 300 guide points it finishes at second 299.
        // Without a curve it runs until the finish button is pressed.
        if (guidePoints.length > 0 && second >= guidePoints.length - 1) {
            finishCooking();
        }
    }

    private void connect() {
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager != null ? manager.getAdapter() : null;
        String address = getIntent() != null ? getIntent().getStringExtra("DEVICE_ADDRESS") : null;
        // checkBluetoothAddress also rejects a null address, so a missing extra shows the
        // no-device state and nothing connects.
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            tvState.setText(R.string.cook_state_no_device);
            return;
        }
        tvState.setText(getString(R.string.cook_state_connecting, deviceName));
        // Connects directly instead of waiting for the device in the background; all link events
        // arrive in gattCallback.
        gatt = adapter.getRemoteDevice(address).connectGatt(this, false, gattCallback);
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, final int newState) {
            // Services are looked up again on each connection, and the notification setup follows
            // in onServicesDiscovered.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                g.discoverServices();
            }
            // GATT callbacks come on a binder thread, not the UI thread, so the view update is
            // posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onConnectionChanged(newState == BluetoothProfile.STATE_CONNECTED);
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            // The pot reports its temperature through the first characteristic that notifies.
            for (BluetoothGattService service : g.getServices()) {
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                        // Notifications need both the local switch and the descriptor write to the
                        // pot. Returning after the first match leaves only one notifying
                        // characteristic and one descriptor write.
                        g.setCharacteristicNotification(characteristic, true);
                        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CCC_DESCRIPTOR);
                        if (descriptor != null) {
                            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            g.writeDescriptor(descriptor);
                        }
                        return;
                    }
                }
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            // Degrees Celsius, an unsigned 16-bit little-endian number at the start of the value.
            final Integer value = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 0);
            // getIntValue gives null when the value is shorter than two bytes, and such updates
            // are dropped.
            if (value != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the latest value is kept; onSecond samples it once a second, so of
                        // several updates within one second only the last is recorded.
                        temperature = value;
                        tvTemp.setText(getString(R.string.cook_temperature, value));
                    }
                });
            }
        }
    };

    private void onConnectionChanged(boolean connected) {
        // Connection events can still arrive after finish was called; they are ignored then.
        if (isFinishing()) {
            return;
        }
        tvState.setText(getString(connected ? R.string.cook_state_connected : R.string.cook_state_disconnected, deviceName));
        if (connected) {
            // Saved again on each connection, taken from the same intent extra used to connect.
            UserPrefrences.setDeviceAddress(this, getIntent().getStringExtra("DEVICE_ADDRESS"));
        }
        // The clock starts at the first connection only; a disconnect doesn't stop it and a
        // reconnect doesn't reset it.
        if (connected && !started) {
            started = true;
            mTimer.setBase(SystemClock.elapsedRealtime());
            mTimer.start();
        }
    }

    /**
     * Stops the clock and hands the record on; a failed upload can be sent again with the finish
     * button.
     */
    protected void finishCooking() {
        // Guards against a second call, from the finish button or a later tick, while the record
        // is being sent.
        if (finished) {
            return;
        }
        finished = true;
        mTimer.stop();
        StringBuilder points = new StringBuilder();
        int onCurve = 0;
        for (Entry reading : readings) {
            // Readings go out in order as whole degrees, for example "25,27,30".
            points.append(points.length() > 0 ? "," : "").append((int) reading.getY());
            int second = (int) reading.getX();
            // Readings past the guide's end, or made with no guide, never count as on the curve.
            if (second < guidePoints.length && Math.abs(reading.getY() - guideAt(second)) <= TEMP_MARGIN) {
                onCurve++;
            }
        }
        // Percent of readings on the curve, rounded down by integer division: 2 of 3 gives 66, and
        // no readings gives 0.
        int score = readings.isEmpty() ? 0 : onCurve * 100 / readings.size();
        // Subclasses override submitRecord to send the record elsewhere; each reply handler clears
        // finished on failure.
        submitRecord(score, points.toString());
    }

    /**
     * Sends the record: the readings as commonPoint and the share of them on the curve, in
     * percent, as score.
     */
    protected void submitRecord(int score, String commonPoint) {
        CookHttpClient.uploadCook(this, UserPrefrences.getToken(this), cookbookId, commonPoint, score, 0);
    }

    public void onEventMainThread(CookUpload event) {
        if (event == null) {
            return;
        }
        if (event.code != 0 || event.getCookUploadData() == null) {
            // Clearing finished lets the finish button retry; the clock stays stopped, so no
            // further ticks call finishCooking.
            finished = false;
            ToastUtils.show(this, "" + event.message);
        } else {
            showResult(new Intent(this, CookFinishAct.class)
                    .putExtra("linkUrl", event.getCookUploadData().getLinkUrl())
                    .putExtra("describe", event.getCookUploadData().getDescribe())
                    .putExtra("grade", event.getCookUploadData().getGrade()));
        }
    }

    protected void showResult(Intent intent) {
        // The dish name is added to every result intent, whether it comes from this class or a
        // subclass, and this screen closes so that back doesn't return to it.
        startActivity(intent.putExtra("ckName", cookName));
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_cooker_ibBack:
                // Back leaves without sending a record.
                finish();
                break;
            case R.id.act_cooker_btnFinish:
                finishCooking();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the clock, the speech and the Bluetooth link; close releases the GATT client after
        // the disconnect.
        mTimer.stop();
        mTts.stopSpeaking();
        mTts.destroy();
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
        super.onDestroy();
    }
}
