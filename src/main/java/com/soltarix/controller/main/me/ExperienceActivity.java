/*
 * Runs a simulated cooking session: it requests a guide curve, a per-second series of simulated
 * temperatures and a list of timed steps, plots them on a combined chart, and then replays the
 * temperatures one second at a time. While the screen is visible, the Chronometer tick listener
 * drives the replay. It advances the reading index, extends the dashed live line, shows the
 * current and next step, and speaks step announcements, 10-second previews and heat-high or
 * heat-low warnings through the iFlytek synthesizer. When the app goes to the background with the
 * clock running, onStop starts a java.util.Timer that repeats the same step and warning logic from
 * a saved second count. onResume then cancels that timer and moves the Chronometer base to the
 * count it reached. Warnings wait on isCompeleted and the keyTime cooldown, and a failed iFlytek
 * init falls back to the platform TextToSpeech check flow.
 */
package com.soltarix.controller.main.me;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.formatter.AxisValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.UserGetSimulatedCooking;
import com.soltarix.util.ImageUtils;
import com.soltarix.util.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Handles clicks for the back and share buttons, but onClick has a case only for back, so a share
 * tap lands in the default branch.
 */
public class ExperienceActivity extends BaseEventActivity implements View.OnClickListener {
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 10;
    /**
     * Guide temperatures as strings, one per second, with the array index as the elapsed second.
     * The chart parses them as floats, but the warning branches use Integer.parseInt, so those
     * branches need whole-number strings.
     */
    private String[] commonPoints;
    /**
     * Simulated readings as strings, one per second. The foreground tick reads them by currentTime
     * and the background task reads them by nowTime.
     */
    private String[] cookPoints;
    /**
     * Starts empty and is replaced by the server's step list. Once the clock runs, the tick code
     * reads get(currentTip) unconditionally, so the list needs at least one step.
     */
    private List<Common.CookCurve> cookCurveList = new ArrayList<>();
    private CheckBox cbTime;
    private TextView tvTemp, tvTipNo, tvTipDes, tvNextTipDes, tvNextTip;
    private ImageButton ibBack, ibShare;
    private RelativeLayout layoutCook,layoutOver;
    private CombinedChart mChart;
    private ImageView ivImage;
    private BitmapUtils bitmapUtils;
    private Chronometer mTimer;
    /**
     * Static and public, and checked only in the background replay, where it gates every speech
     * call. The foreground tick speaks regardless of it.
     */
    public static boolean isTelDector = true;

    /**
     * Set once the last step's time is reached; from then on no heat warning is spoken.
     */
    private boolean isEnd;
    private boolean isHomed;
    /**
     * Set when the replay reaches the end of the guide curve, so onResume can show the finished
     * layout after a background run.
     */
    private boolean isOver;
    /**
     * Change of the latest reading against the previous one, e.g. 80 then 86 gives 6. Positive
     * means rising.
     */
    private int isUp;
    /**
     * While true, heat warnings are held back. It is recomputed every tick only until isWateredEnd
     * becomes true, and then it keeps its last value.
     */
    private boolean isWatered;
    private boolean isWateredEnd;
    /**
     * Taken from the current step. A value of 1 enables the isWatered tracking, and any other
     * value makes both isWatered and isWateredEnd false.
     */
    private int liquidFactors;
    /**
     * Elapsed second used by the background replay. onStop snapshots it from the chronometer text,
     * and onResume uses it to resync the chronometer.
     */
    private int nowTime;
    private Thread thread;
    /**
     * Background replay timer. It is non-null only while a replay started by onStop has not yet
     * been cancelled, and onResume relies on that.
     */
    private Timer timer;

    /**
     * combined graph
     */
    private final int itemcount = 60;
    private CombinedData data;
    private float[] val1 = {36, 38, 40, 51, 55, 58, 50, 56, 60, 63, 67, 68};
    private float[] val2 = {35, 37, 38, 45, 55, 60, 65, 55, 65, 56, 45, 67};
    /**
     * Latest simulated temperature, truncated to an int, e.g. "86.7" becomes 86.
     */
    private int mdata = 0;
    private TextView mTempData = null;

    /**
     * Time labels, one per plotted live point, appended alongside y.
     */
    public ArrayList<String> x = new ArrayList<>();
    /**
     * Backing list of the dashed live line. showBLETempData appends to it and then notifies the
     * chart, which is how the line grows.
     */
    public ArrayList<Entry> y = new ArrayList<>();

    byte[] WriteBytes = new byte[20];
    /**
     * Number of live points plotted so far, used as their x value and for scrolling the 40-unit
     * window.
     */
    private int actionTime = 0;
    /**
     * Chronometer text saved when the user pauses. Resuming rebases the clock from it.
     */
    private String clock = "00:00";

    private boolean isFrist = true;

    /**
     * show tts
     */
    private Toast mToast;

    /**
     * iFlytek synthesizer used for every spoken prompt. It is released in onDestroy.
     */
    private SpeechSynthesizer mTts;

    private int mPercentForBuffering = 0;
    private int mPercentForPlaying = 0;

    /**
     * Index of the next reading in cookPoints for the foreground tick. onResume sets it one past
     * the background position.
     */
    private int currentTime = 0;
    /**
     * Index of the step now shown. Each tick it moves forward by at most one, once the elapsed
     * time passes the next step's stepTime, so steps are expected in rising stepTime order.
     */
    private int currentTip = 0;
    /**
     * URL of the image now displayed. It lets the tick skip reloading the same image every second.
     */
    private String currentPic = "";
    /**
     * False while a step prompt is playing, and set back to true only by onCompleted without an
     * error. Heat warnings need it true, so they never start over a step prompt.
     */
    private boolean isCompeleted = true;
    /**
     * Cooldown flag for heat warnings. Each warning clears it, and a one-shot Timer sets it back
     * after 10 or 20 seconds.
     */
    private boolean keyTime = true;
    /**
     * isVoice of the next step. Heat warnings are spoken only while it equals 1.
     */
    private int isVoiced = 1;
    /**
     * Cleared in onStop when the background replay starts and set again in onResume.
     */
    public boolean isForeground = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combined);
        // Creation result arrives in mTtsInitListener. A non-zero code there starts the platform
        // TTS data check.
        mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);

        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // Created here, acquired in onResume and released in onPause. The acquire and release come
        // in pairs across those two callbacks.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
        UserPrefrences.setJumped(this, true);
        mChart = (CombinedChart) findViewById(R.id.activity_cooker_chart);
        mTimer = (Chronometer) findViewById(R.id.activity_cooker_time);
        cbTime = (CheckBox) findViewById(R.id.activity_cooker_cbTime);
        mTempData = (TextView) findViewById(R.id.temp_data);
        tvTemp = (TextView) findViewById(R.id.activity_cooker_tvTemperature);
        tvTipNo = (TextView) findViewById(R.id.activity_cooker_tvTip1);
        tvTipDes = (TextView) findViewById(R.id.activity_cooker_tvTipText);
        ivImage = (ImageView) findViewById(R.id.activity_cooker_ivImage);
        tvNextTip = (TextView) findViewById(R.id.activity_cooker_tvNextTipText);
        tvNextTipDes = (TextView) findViewById(R.id.activity_cooker_tvNextTip);
        layoutCook = (RelativeLayout) findViewById(R.id.activity_cooker_layoutCooking);
        layoutOver = (RelativeLayout) findViewById(R.id.activity_cooker_layoutEvaluate1);
        ibBack = (ImageButton) findViewById(R.id.activity_cooker_tablayout_ibBack);
        ibShare = (ImageButton) findViewById(R.id.activity_cooker_tablayout_ibShare);

        ibBack.setOnClickListener(this);
        ibShare.setOnClickListener(this);
        // The reply arrives as a UserGetSimulatedCooking event in onEventMainThread. That handler
        // builds the chart and starts the clock, so nothing ticks before it.
        UserHttpClient.getSimulatedCooking(this);
        bitmapUtils = new BitmapUtils(this);
        mChart.setNoDataText("");

        {   // // Chart Style // //
            // disable description text
            mChart.setDescription(null);
            mChart.setDrawGridBackground(false);
            mChart.setDrawBarShadow(false);

            mChart.setHighlightFullBarEnabled(false);

            // enable touch gestures
            mChart.setTouchEnabled(true);
            mChart.setDragEnabled(true);
            mChart.setScaleEnabled(true);

            // draw the lines first, then the scatter points on top
            mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                    CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
            });

            // get the legend
            Legend l = mChart.getLegend();
            l.setWordWrapEnabled(false);
            l.setEnabled(false);
            //位置
            l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);

            YAxis rightAxis = mChart.getAxisRight();
            rightAxis.setEnabled(false);

            YAxis leftAxis = mChart.getAxisLeft();
            leftAxis.setTextColor(ColorTemplate.getHoloBlue());
            // The left axis is fixed at 0 to 400 and hidden, so the guide line, the live line and
            // the step points share one hidden scale.
            leftAxis.setAxisMaxValue(400f);
            leftAxis.setDrawGridLines(false);
            leftAxis.setEnabled(false);
            leftAxis.setAxisMinValue(0f);

            XAxis xAxis = mChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            // X values are elapsed seconds, shown as clock text through secToTime, e.g. 125 gives
            // "02:05".
            xAxis.setValueFormatter(new AxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return secToTime((int) value);
                }

                @Override
                public int getDecimalDigits() {
                    return 0;
                }
            });
            xAxis.setTextSize(12f);
            xAxis.setTextColor(Color.WHITE);
            xAxis.setDrawGridLines(false);
            xAxis.setDrawAxisLine(true);
            xAxis.setAxisLineColor(Color.WHITE);
            xAxis.setAxisLineWidth(1);
            xAxis.setEnabled(true);
            xAxis.setAvoidFirstLastClipping(true);
        }
        // Runs once per chronometer second. In order, it advances the reading, updates the step
        // display, refreshes the voice and watering flags, and then either finishes the session,
        // announces the last step, or handles step prompts and heat warnings.
        mTimer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer ch) {

                // Skips the reading update when all readings are used up or the entry is empty.
                // mdata then keeps its last value while the clock continues.
                if (currentTime <= (cookPoints.length-1)&& !TextUtils.isEmpty(cookPoints[currentTime]) ){
                    // isUp is taken before mdata is overwritten, e.g. mdata 80 and a reading of
                    // "86.4" give isUp 6 and then mdata 86.
                    isUp = (int) Float.parseFloat(cookPoints[currentTime]) - mdata;
                    mdata = (int) Float.parseFloat(cookPoints[currentTime++]);
                    tvTemp.setText("" + mdata);
                    showBLETempData();
                }
                // Reloads the step image only when the URL differs from the one last shown.
                if (!currentPic.equals(cookCurveList.get(currentTip).getImage())) {
                    Log.e("dd", "onChronometerTick: image");
                    bitmapUtils.display(ivImage, cookCurveList.get(currentTip).getImage(), new BitmapLoadCallBack<ImageView>() {
                        @Override
                        public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                            // The loaded bitmap is shown rounded. A failed load leaves the
                            // previous image in place.
                            container.setImageBitmap(ImageUtils.toRoundBitmap(bitmap));
                        }

                        @Override
                        public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
                        }
                    });
                }
                currentPic = cookCurveList.get(currentTip).getImage();
                tvTipNo.setText("第" + cookCurveList.get(currentTip).getOrdinal() + "步");
                tvTipDes.setText(cookCurveList.get(currentTip).getDescribe());

                // On the last step there is no next step, so the next-step text is cleared.
                if (currentTip < (cookCurveList.size() - 1)) {
                    tvNextTipDes.setText(cookCurveList.get(currentTip + 1).getDescribe());
                } else {
                    tvNextTipDes.setText("");
                }

                // Both flags are refreshed only while a next step exists. On the last step they
                // keep the values from the step before it.
                if (currentTip < (cookCurveList.size() - 1)) {
                    isVoiced = cookCurveList.get(currentTip + 1).getIsVoice();
                    liquidFactors = cookCurveList.get(currentTip).getLiquidFactors();
                }
                // Example with liquidFactors 1: a falling reading gives isWatered true, a rise
                // below 110 also gives true, and a rise at 110 or more makes isWateredEnd true,
                // which freezes both flags.
                if (!isWateredEnd) {
                    isWatered = ((liquidFactors == 1) && (isUp <= 0)) || ((liquidFactors == 1) && (isUp >= 0) && (mdata < 110));
                    isWateredEnd = (liquidFactors == 1) && (isUp > 0) && (mdata >= 110);
                }
                Log.e("dd", "onChronometerTick: 0" + timeToInt(mTimer.getText().toString()));
                // Ends the session once the elapsed seconds reach the last guide index, e.g. 300
                // guide points finish at 299 seconds, "04:59". The clock is stopped and the
                // finished layout is shown.
                if ((commonPoints.length-1) <= timeToInt(mTimer.getText().toString())) {
                    layoutCook.setVisibility(View.GONE);
                    layoutOver.setVisibility(View.VISIBLE);
                    mTimer.stop();
                    isOver= true;
                }
                else if (cookCurveList.get(cookCurveList.size() - 1).getStepTime() == timeToInt(mTimer.getText().toString())) {
                    // Exact match on the last step's time. The spoken text joins its describe and
                    // stepGroupInfo, and next-step hints are hidden.
                    isCompeleted = false;
                    // The worker thread only passes the call back with runOnUiThread, so setParam
                    // and startSpeaking still run on the main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ExperienceActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setParam();
                                    mTts.startSpeaking(cookCurveList.get(cookCurveList.size() - 1).getDescribe()
                                            + cookCurveList.get(cookCurveList.size() - 1).getStepGroupInfo(), mTtsListener);
                                }
                            });
                        }
                    }).start();
                    // From here on the warning branches are closed, because each of them requires
                    // !isEnd.
                    isEnd = true;
                    tvNextTipDes.setVisibility(View.INVISIBLE);
                    tvNextTip.setVisibility(View.INVISIBLE);

                }

                else {

                    // Moves to the next step only after its time has passed. For steps at 0, 40
                    // and 90 seconds, currentTip becomes 1 at 41 seconds, not at 40.
                    if (currentTip < (cookCurveList.size() - 1) && timeToInt(mTimer.getText().toString()) > cookCurveList.get(currentTip + 1).getStepTime()) {
                        currentTip++;
                    }
                    // Announces the next step at exactly its stepTime, while currentTip still
                    // points at the previous step. The display switches to the new step on the
                    // following second.
                    if (currentTip < (cookCurveList.size() - 1) && cookCurveList.get(currentTip + 1).getStepTime() == timeToInt(mTimer.getText().toString())) {
                        isCompeleted = false;
                        setParam();
                        mTts.startSpeaking(cookCurveList.get(currentTip + 1).getDescribe() + cookCurveList.get(currentTip + 1).getStepGroupInfo(), mTtsListener);

                    } else if (currentTip < (cookCurveList.size() - 1) &&
                            cookCurveList.get(currentTip + 1).getStepTime() - cookCurveList.get(currentTip).getStepTime() > 15
                            && cookCurveList.get(currentTip + 1).getStepTime() - timeToInt(mTimer.getText().toString()) == 10) {
                        // Previews a step 10 seconds ahead, but only when the gap since the
                        // current step exceeds 15 seconds. For steps at 40 and 90 seconds, the
                        // stepPreInfo text is spoken at 80 seconds.
                        isCompeleted = false;
                        setParam();
                        mTts.startSpeaking(cookCurveList.get(currentTip + 1).getStepPreInfo(), mTtsListener);
                    } else if (!isEnd && !isWatered && isVoiced == 1 &&
                            isCompeleted &&
                            timeToInt(mTimer.getText().toString()) < commonPoints.length &&
                            (mdata - 10) > Integer.parseInt(commonPoints[timeToInt(mTimer.getText().toString())]) &&
                            keyTime && (currentTip < 1) && (cookCurveList.get(1).getStepTime() > 20)) {
                        // Heat-high warning when the reading exceeds the guide by more than 10,
                        // e.g. guide 120 and reading 131. This branch, with a 20-second cooldown,
                        // applies on the first step when the second step starts after 20 seconds;
                        // cookCurveList.get(1) needs that second step.
                        setParam();
                        mTts.startSpeaking("火候偏高", mTtsListener);
                        Timer timer = new Timer();
                        keyTime = false;
                        TimerTask timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                keyTime = true;
                            }
                        };
                        timer.schedule(timerTask, 20 * 1000);
                    } else if (!isEnd && !isWatered && isVoiced == 1 &&
                            isCompeleted &&
                            timeToInt(mTimer.getText().toString()) < commonPoints.length &&
                            (mdata - 10) > Integer.parseInt(commonPoints[timeToInt(mTimer.getText().toString())]) &&
                            keyTime) {
                        // Same heat-high warning with a 10-second cooldown. It covers every case
                        // the branch above does not, because that branch is tested first.
                        setParam();
                        mTts.startSpeaking("火候偏高", mTtsListener);
                        Timer timer = new Timer();
                        keyTime = false;
                        TimerTask timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                keyTime = true;
                            }
                        };
                        timer.schedule(timerTask, 10 * 1000);
                    } else if (!isEnd && !isWatered && isVoiced == 1 &&
                            isCompeleted &&
                            timeToInt(mTimer.getText().toString()) < commonPoints.length &&
                            (mdata + 10) < Integer.parseInt(commonPoints[timeToInt(mTimer.getText().toString())]) &&
                            keyTime && (currentTip < 1) && (cookCurveList.get(1).getStepTime() > 20)) {
                        // Heat-low warning when the reading falls more than 10 below the guide,
                        // e.g. guide 120 and reading 109. It uses a 20-second cooldown on a long
                        // first step, with the same test on cookCurveList.get(1).
                        setParam();
                        mTts.startSpeaking("火候偏低", mTtsListener);
                        Timer timer = new Timer();
                        keyTime = false;
                        TimerTask timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                keyTime = true;
                            }
                        };
                        timer.schedule(timerTask, 20 * 1000);
                    } else if (!isEnd && !isWatered && isVoiced == 1 &&
                            isCompeleted &&
                            timeToInt(mTimer.getText().toString()) < commonPoints.length &&
                            (mdata + 10) < Integer.parseInt(commonPoints[timeToInt(mTimer.getText().toString())]) &&
                            keyTime) {
                        // Heat-low warning with the 10-second cooldown, for all other steps.
                        setParam();
                        mTts.startSpeaking("火候偏低", mTtsListener);
                        Timer timer = new Timer();
                        keyTime = false;
                        TimerTask timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                keyTime = true;
                            }
                        };
                        timer.schedule(timerTask, 10 * 1000);
                    }


                }
            }
        });
    }

    /**
     * 模拟烹饪数据返回
     */
    public void onEventMainThread(UserGetSimulatedCooking event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: ");
            // A non-zero code shows the server message and leaves the clock unstarted.
            if (event.code != 0) {
                ToastUtils.show(ExperienceActivity.this, "" + event.message);
            } else {
                // Both curves arrive as comma-separated strings. After the split, each array index
                // stands for one second.
                commonPoints = event.getSimulatedCookingData().getGuideCurve().getCommonPoint().split(",");
                cookCurveList = event.getSimulatedCookingData().getGuideCurve().getCookCurves();
                cookPoints = event.getSimulatedCookingData().getCookingCurve().split(",");
                // Clearing isCompeleted keeps heat warnings silent until the opening prompt has
                // finished playing.
                isCompeleted = false;
                setParam();
                mTts.startSpeaking( "开始烹饪请点中火",mTtsListener);
                // Must run after the three fields above are set, because it builds the chart from
                // them and starts the clock whose tick reads them.
                init(commonPoints, cookCurveList);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_cooker_tablayout_ibBack:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the chart from the guide curve and the steps, starts the chronometer from zero, and
     * only then attaches the pause listener. Because of that order, setChecked(true) here does not
     * trigger the listener.
     */
    private void init(final String[] commonPoint, final List<Common.CookCurve> cookCurveList) {

        data = new CombinedData();
        data.setData(generateLineData(commonPoint));
        data.setData(generateScatterData(cookCurveList));
        mChart.setData(data);
        data.notifyDataChanged();
        mChart.notifyDataSetChanged();
        // Shows at most 40 seconds of x range at once. showBLETempData scrolls this window as live
        // points are added.
        mChart.setVisibleXRangeMaximum(40);
        mChart.invalidate();
        cbTime.setChecked(true);
        mTimer.setBase(SystemClock.elapsedRealtime());
        mTimer.start();

        cbTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Resumes from the time saved at pause by moving the base back. For example,
                    // "01:30" gives (60 + 30) * 1000 = 90000 ms.
                    mTimer.setBase(SystemClock.elapsedRealtime() - timeToInt(clock) * 1000L);
                    mTimer.start();
                    Log.e("dd", "onCheckedChanged: 111111/" + SystemClock.currentThreadTimeMillis());
                    cbTime.setText("暂停");
                } else if (!isChecked) {
                    mTimer.stop();
                    // Keeps the paused time as text, so the check branch above can rebuild the
                    // base from it.
                    clock = mTimer.getText().toString();
                    cbTime.setText("开始");
                }

            }
        });
    }

    /**
     * Returns two line sets that share the left axis. The first is the white guide curve with x
     * equal to the index in seconds. The second is the dashed live line, which is backed by y.
     */
    private LineData generateLineData(String[] commonPoint) {
        LineData d = new LineData();

        ArrayList<Entry> entries = new ArrayList<Entry>();
        for (int index = 0; index < commonPoint.length; index++) {
            entries.add(new Entry(index, Float.parseFloat(commonPoint[index])));
        }

        LineDataSet set = new LineDataSet(entries, null);
        set.setDrawCircles(false);
        set.setLineWidth(1f);
        set.setValueTextColor(Color.WHITE);
        set.setHighLightColor(0);
        set.setColor(Color.WHITE);
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setDrawValues(false);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.addDataSet(set);
        // Seeds the live line with one point at x 0 holding the current mdata. The first
        // showBLETempData call then adds x 1.
        x.add("00:00");
        y.add(new Entry(0, mdata));

        LineDataSet set1 = new LineDataSet(y, null);
        set1.setDrawCircles(false);
        set1.setLineWidth(2f);
        set1.enableDashedLine(10f, 5f, 0f);
        set1.setHighLightColor(0);
        set1.setColor(Color.WHITE);
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setDrawValues(false);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.addDataSet(set1);
        return d;
    }

    /**
     * Places one scatter point per step at (stepTime, stepTemp). Values are drawn next to each
     * point, so the target temperature of each step shows on the chart.
     */
    protected ScatterData generateScatterData(List<Common.CookCurve> cookCurveList) {
        ScatterData d = new ScatterData();

        ArrayList<Entry> entries = new ArrayList<Entry>();
        for (int index = 0; index < cookCurveList.size(); index++) {
            entries.add(new Entry(cookCurveList.get(index).getStepTime(), cookCurveList.get(index).getStepTemp()));
        }
        ScatterDataSet set = new ScatterDataSet(entries, null);
        set.setColor(Color.WHITE);
        set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set.setScatterShapeSize(5f);
        set.setDrawValues(true);
        set.setValueTextSize(10f);
        set.setValueTextColor(Color.rgb(240, 238, 70));

        d.addDataSet(set);

        return d;
    }

    /**
     * Formats seconds as "MM:SS" below an hour and as "HH:MM:SS" from an hour up. For example, 125
     * gives "02:05", 3725 gives "01:02:05", zero or less gives "00:00", and more than 99 hours is
     * capped at "99:59:59".
     */
    public static String secToTime(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0)
            return "00:00";
        else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                // The seconds are what is left after taking away whole hours and minutes, e.g.
                // 3725 - 3600 - 120 = 5.
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    /**
     * Same "MM:SS" layout as timeToInt, returned in milliseconds.
     */
    public static long timeToSec(String str) {

        // Reads only characters 0 to 1 and 3 to 4, so it expects the two-field form, e.g. "01:30"
        // gives (60 + 30) * 1000 = 90000.
        Log.e("dd", "timeToSec: "+Long.parseLong(str.substring(0, 2))+"fff"+Long.parseLong(str.substring(3, 5)));
        long time = (Long.parseLong(str.substring(0, 2)) * 60 + Long.parseLong(str.substring(3, 5))) * 1000;
        Log.e("dd", "timeToSec: "+time);
        return time;
    }
    /**
     * Reads "MM:SS", or "H:MM:SS" once the clock passes an hour. "02:05" gives 125 and "1:00:00"
     * gives 3600.
     */
    public static int timeToInt(String str) {

        // Accepts any number of colon-separated fields, so "MM:SS" and "HH:MM:SS" from secToTime
        // both parse. A non-numeric field throws NumberFormatException.
        int time = 0;
        for (String part : str.split(":")) {
            time = time * 60 + Integer.parseInt(part);
        }
        return time;
    }

    /**
     * Pads 0 to 9 to two digits, e.g. 7 gives "07". Values of 10 or more, and negatives, are
     * returned unpadded, e.g. 42 gives "42" and -3 gives "-3".
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    /**
     * Appends one live point per call at x equal to the call count, using the current mdata and
     * the chronometer text. It must run on the UI thread, which is why the background task posts
     * it through mChart.
     */
    private void showBLETempData() {
        actionTime++;
        if (actionTime < 1) {
            x.set(actionTime, mTimer.getText().toString());
            y.set(actionTime, new Entry(actionTime, mdata));
        } else {
            x.add(mTimer.getText().toString());
            y.add(new Entry(actionTime, mdata));
        }
        mChart.getLineData().notifyDataChanged();
        mChart.notifyDataSetChanged();
        mChart.setVisibleXRangeMaximum(40);
        // Once 40 points exist, the view scrolls so the newest point is at the right edge, e.g. at
        // actionTime 55 the window starts at 15. Before that a plain redraw is enough.
        if (actionTime >= 40) {
            mChart.moveViewToX(actionTime - 40);
        } else {
            mChart.invalidate();
        }

    }

    /////////////////////////TTS科大讯飞////////////////////////////////////////
    private void showTip(final String str) {
    }



    /*************
     * TTS-科大讯飞播放
     *******************/
    /**
     * 初始化监听器。
     */
    private InitListener mTtsInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            // A non-zero code means the iFlytek synthesizer failed to initialise. The platform TTS
            // data check is then launched, and its result comes back in onActivityResult under
            // REQ_TTS_STATUS_CHECK.
            if (code != 0) {
                showTip("初始化失败,错误码：" + code);
                Log.e("dd", "onInit:1  ");
                Intent checkIntent = new Intent();
                checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
                ExperienceActivity.this.startActivityForResult(checkIntent, REQ_TTS_STATUS_CHECK);
                Log.e("dd", "onInit: ");
            }
        }
    };


    /**
     * 合成回调监听。
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {

        @Override
        public void onSpeakBegin() {
            showTip("开始播放");

        }

        @Override
        public void onSpeakPaused() {
            showTip("暂停播放");

        }

        @Override
        public void onSpeakResumed() {
            showTip("继续播放");

        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
            // 合成进度
            mPercentForBuffering = percent;
            showTip(String.format("",
                    mPercentForBuffering, mPercentForPlaying));

        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            // 播放进度
            mPercentForPlaying = percent;
            showTip(String.format("",
                    mPercentForBuffering, mPercentForPlaying));

        }

        @Override
        public void onCompleted(SpeechError error) {
            // Only a completion without an error sets isCompeleted back. After an error it stays
            // false until a later prompt finishes cleanly, and heat warnings stay silent until
            // then.
            if (error == null) {
                isCompeleted = true;
                showTip("播放完成");

            } else if (error != null) {
                showTip(error.getPlainDescription(true));
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };


    /**
     * Called before every startSpeaking. It sets the cloud engine, the voice, the speed, volume
     * and pitch, and audio focus on the synthesizer.
     */
    private void setParam() {
        mTts.setParameter("voice_name", "xiaoyan");
        mTts.setParameter("speed", "50");
        mTts.setParameter("volume", "80");
        mTts.setParameter("pitch", "50");
        mTts.setParameter("engine_type", "cloud");
        mTts.setParameter("stream_type", "3");
        mTts.setParameter("request_audio_focus", "true");
    }

    /*************
     * TTS-Android自带播放
     *******************/
    private static final int REQ_TTS_STATUS_CHECK = 4000;
    private static final String TAG = "TTS Demo";
    private TextToSpeech mAndTts;


    /**
     * Cancels any background replay timer and releases both TTS engines. Speech is stopped before
     * the synthesizer is destroyed.
     */
    @Override
    protected void onDestroy() {
        Log.e("dd", "onDestroy: ......");
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mAndTts != null) {
            mAndTts.shutdown();
        }
        if (null != mTts) {
            // 退出时释放连接
            mTts.stopSpeaking();
            mTts.destroy();
        }
    }

    PowerManager powerManager = null;
    PowerManager.WakeLock wakeLock = null;

    /**
     * Resyncs after a background replay. A non-null timer means onStop started one that has not
     * been cancelled.
     */
    @Override
    protected void onResume() {
        Log.e("dd", "onResume: ......");
        super.onResume();
        wakeLock.acquire();//记得释放这个锁,否则会很耗电
        if (!isForeground) {
            isForeground = true;
        }
        if (isForeground && timer != null) {
            timer.cancel();
            timer = null;
            // Continues reading one past the last background sample and sets the clock to show
            // nowTime, e.g. nowTime 75 shows "01:15" and the next tick reads cookPoints[76].
            currentTime = nowTime + 1;
            mTimer.setBase(SystemClock.elapsedRealtime() - nowTime * 1000);
            // The replay may have finished in the background, where the layout changes were only
            // posted, so the finished layout is shown again here.
            if (isOver){
                Log.e("dd", "onResume: ............2" );
                layoutCook.setVisibility(View.GONE);
                layoutOver.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onPause() {
        Log.e("dd", "onPause: ......");
        super.onPause();
        // Releases the lock acquired in onResume, so the screen is not held on while the activity
        // is paused.
        wakeLock.release();
    }

    @Override
    protected void onStart() {
        Log.e("dd", "onStart: ......");
        super.onStart();
    }

    @Override
    protected void onStop() {
        Log.e("dd", "onStop: ......");
        super.onStop();
        // Starts the background replay only when the whole app has left the foreground and the
        // clock is running, not paused. Another screen of the app covering this one does not start
        // it.
        if (!isAppOnForeground()&&cbTime.isChecked()) {
            isForeground = false;
            // Snapshot of the elapsed seconds. The task below advances this copy and leaves the
            // chronometer text alone.
            nowTime = timeToInt(mTimer.getText().toString());
            timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread once a second after a one-second delay. It repeats
                    // the foreground tick logic with nowTime in place of the chronometer, without
                    // updating the step image or step texts.
                    nowTime = nowTime + 1;
                    if (nowTime<cookPoints.length){
                        isUp = (int) Float.parseFloat(cookPoints[nowTime]) - mdata;
                        mdata = (int) Float.parseFloat(cookPoints[nowTime]);
                    }

                    Log.e("dd", "run11:        短按home键"+nowTime+"......"+mdata);

                    // Chart changes have to happen on the UI thread, so each point is posted to
                    // the chart's view.
                    mChart.post(new Runnable() {
                        @Override
                        public void run() {
                            showBLETempData();
                        }
                    });
                    if (currentTip < (cookCurveList.size() - 1)) {
                        isVoiced = cookCurveList.get(currentTip + 1).getIsVoice();
                        liquidFactors = cookCurveList.get(currentTip).getLiquidFactors();
                    }
                    if (!isWateredEnd) {
                        isWatered = ((liquidFactors == 1) && (isUp <= 0)) || ((liquidFactors == 1) && (isUp >= 0) && (mdata < 110));
                        isWateredEnd = (liquidFactors == 1) && (isUp > 0) && (mdata >= 110);
                    }

                    // Same end rule as the foreground tick, measured against nowTime. The layout
                    // changes are posted to their views, and the timer cancels itself.
                    if ((commonPoints.length-1) <= nowTime) {
                        Log.e("dd", "onChronometerTickeee:               结束绘制");
                        layoutCook.post(new Runnable() {
                            @Override
                            public void run() {
                                layoutCook.setVisibility(View.GONE);
                            }
                        });
                        layoutOver.post(new Runnable() {
                            @Override
                            public void run() {
                                layoutOver.setVisibility(View.VISIBLE);
                            }
                        });
                        timer.cancel();
                        mTimer.stop();
                        isOver=true;
                    }
                   else if (cookCurveList.get(cookCurveList.size() - 1).getStepTime() == nowTime) {
                        isCompeleted = false;
                        // Every spoken prompt in this replay is gated by the static isTelDector
                        // flag.
                        if (isTelDector) {
                            setParam();
                            mTts.startSpeaking(cookCurveList.get(cookCurveList.size() - 1).getDescribe()
                                    + cookCurveList.get(cookCurveList.size() - 1).getStepGroupInfo(), mTtsListener);
                        }
                        isEnd = true;
                        tvNextTipDes.post(new Runnable() {
                            @Override
                            public void run() {
                                tvNextTipDes.setVisibility(View.INVISIBLE);
                            }
                        });
                        tvNextTip.post(new Runnable() {
                            @Override
                            public void run() {
                                tvNextTip.setVisibility(View.INVISIBLE);
                            }
                        });

                    }

                    else {

                        // Same step advance as in the foreground: currentTip moves forward once
                        // nowTime passes the next step's time.
                        if (currentTip < (cookCurveList.size() - 1) && nowTime > cookCurveList.get(currentTip + 1).getStepTime()) {
                            currentTip++;
                            Log.e("dd", "run: ..................." + currentTip);
                        }
                        // Announces the next step at exactly its stepTime, as the foreground tick
                        // does.
                        if (currentTip < (cookCurveList.size() - 1) && cookCurveList.get(currentTip + 1).getStepTime() == nowTime) {
                            isCompeleted = false;
                            if (isTelDector) {
                                setParam();
                                mTts.startSpeaking(cookCurveList.get(currentTip + 1).getDescribe() + cookCurveList.get(currentTip + 1).getStepGroupInfo(), mTtsListener);
                            }

                        } else if (currentTip < (cookCurveList.size() - 1) &&
                                cookCurveList.get(currentTip + 1).getStepTime() - cookCurveList.get(currentTip).getStepTime() > 15
                                && cookCurveList.get(currentTip + 1).getStepTime() - nowTime == 10) {
                            isCompeleted = false;
                            if (isTelDector) {
                                setParam();
                                mTts.startSpeaking(cookCurveList.get(currentTip + 1).getStepPreInfo(), mTtsListener);
                            }
                        } else if (isTelDector && !isEnd && !isWatered && isVoiced == 1 &&
                                isCompeleted
                                && nowTime < commonPoints.length
                                && (mdata - 10) > Integer.parseInt(commonPoints[nowTime])
                                && keyTime && (currentTip < 1) && (cookCurveList.get(1).getStepTime() > 20)) {
                            // Heat-high warning with a 20-second cooldown on a long first step.
                            // The thresholds match the foreground branches, with guide values read
                            // at nowTime.
                            setParam();
                            mTts.startSpeaking("火候偏高", mTtsListener);
                            Timer timer = new Timer();
                            keyTime = false;
                            TimerTask timerTask = new TimerTask() {
                                @Override
                                public void run() {
                                    keyTime = true;
                                }
                            };
                            timer.schedule(timerTask, 20 * 1000);
                        } else if (isTelDector && !isEnd && !isWatered && isVoiced == 1 &&
                                isCompeleted
                                && nowTime < commonPoints.length
                                && (mdata - 10) > Integer.parseInt(commonPoints[nowTime])
                                && keyTime) {
                            // Heat-high warning with the 10-second cooldown, for all other steps.
                            setParam();
                            mTts.startSpeaking("火候偏高", mTtsListener);
                            Timer timer = new Timer();
                            keyTime = false;
                            TimerTask timerTask = new TimerTask() {
                                @Override
                                public void run() {
                                    keyTime = true;
                                }
                            };
                            timer.schedule(timerTask, 10 * 1000);
                        } else if (isTelDector && !isEnd && !isWatered && isVoiced == 1 &&
                                isCompeleted
                                && nowTime < commonPoints.length
                                && (mdata + 10) < Integer.parseInt(commonPoints[nowTime])
                                && keyTime && (currentTip < 1) && (cookCurveList.get(1).getStepTime() > 20)) {
                            // Heat-low warning with a 20-second cooldown on a long first step.
                            setParam();
                            mTts.startSpeaking("火候偏低", mTtsListener);
                            Timer timer = new Timer();
                            keyTime = false;
                            TimerTask timerTask = new TimerTask() {
                                @Override
                                public void run() {
                                    keyTime = true;
                                }
                            };
                            timer.schedule(timerTask, 20 * 1000);
                        } else if (isTelDector && !isEnd && !isWatered && isVoiced == 1 &&
                                isCompeleted
                                && nowTime < commonPoints.length
                                && (mdata + 10) < Integer.parseInt(commonPoints[nowTime])
                                && keyTime) {
                            // Heat-low warning with the 10-second cooldown, for all other steps.
                            setParam();
                            mTts.startSpeaking("火候偏低", mTtsListener);
                            Timer timer = new Timer();
                            keyTime = false;
                            TimerTask timerTask = new TimerTask() {
                                @Override
                                public void run() {
                                    keyTime = true;
                                }
                            };
                            timer.schedule(timerTask, 10 * 1000);
                        }

                    }
                }
            };
            // Repeats every 1000 ms after a 1000 ms delay, until the end branch cancels it or
            // onResume or onDestroy does.
            timer.schedule(task, 1000, 1000);
        }
    }

    /**
     * Init callback for the platform TextToSpeech created in onActivityResult. On success it
     * switches to US English and speaks a sample sentence if that language is usable.
     */
    protected TextToSpeech.OnInitListener onInitListener = new TextToSpeech.OnInitListener() {
        @Override
        public void onInit(int status) {
            if (status == TextToSpeech.SUCCESS) {
                int result = mAndTts.setLanguage(Locale.US);
                if (result == TextToSpeech.LANG_MISSING_DATA
                        || result == TextToSpeech.LANG_NOT_SUPPORTED) { // 判断语言是否可用
                    Log.e("dd", "Language is not available");
                } else {
                        mAndTts.speak("This is an example of speech synthesis.", TextToSpeech.QUEUE_ADD, null);
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Handles only the result of the TTS data check started in mTtsInitListener. Other request
        // codes are ignored.
        if (requestCode == REQ_TTS_STATUS_CHECK) {
            Log.e("dd", "onActivityResult: ");
            switch (resultCode) {
                case TextToSpeech.Engine.CHECK_VOICE_DATA_PASS: {
                    // When voice data passes the check, the platform engine is created with
                    // onInitListener and continues there.
                    mAndTts = new TextToSpeech(this, onInitListener);
                    Log.e("dd", "TTS Engine is installed!");
                    break;
                }
                case TextToSpeech.Engine.CHECK_VOICE_DATA_BAD_DATA:
                case TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_DATA:
                case TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_VOLUME: {
                    Log.e("dd", "Need language stuff:" + resultCode);
                    // For bad or missing voice data, it opens the system screen that installs TTS
                    // data.
                    Intent dataIntent = new Intent();
                    dataIntent
                            .setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                    startActivity(dataIntent);
                    break;
                }
                default: {
                    Log.e("dd", "Got a failure. TTS apparently not available");
                    break;
                }
            }
        }
    }

    /**
     * 判断app是否处于前台
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(ACTIVITY_SERVICE);
        // Scans the running processes for one whose name equals this package and whose importance
        // is IMPORTANCE_FOREGROUND. A null process list counts as not in the foreground.
        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        Iterator<ActivityManager.RunningAppProcessInfo> iterator = appProcesses.iterator();
        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo appProcess = iterator.next();
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                // The first matching process decides, and if none matches, the app is treated as
                // being in the background.
                return true;
            }
        }

        return false;
    }

}
