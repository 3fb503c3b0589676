/*
 * Replays a simulated cooking session one second at a time: it plots a guide temperature curve,
 * step markers and a growing live line, and it moves step tips, progress views and images forward
 * while a speech synthesizer voices steps, early notices and heat warnings. onCreate sets up the
 * chart and requests the session data. onEventMainThread stores the curves and calls init, which
 * starts the Chronometer whose tick listener drives every later update. While the app is in the
 * background, onStop hands the ticking to a Timer, and onResume hands it back to the Chronometer.
 * Fields such as mdata, currentTip, keyTime and isCompeleted are shared by both paths.
 */
package com.soltarix.controller.main.me;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.lidroid.xutils.BitmapUtils;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.UserGetSimulatedCooking;
import com.soltarix.util.ToastUtils;
import com.soltarix.view.progressbar.ProgressWheel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Implements the click listener only so the back button can finish the activity. The tick
 * listener, the background Timer task, Handler callbacks and speech callbacks all read and write
 * the fields below, so changing one field's meaning affects every one of those paths.
 */
public class UserExperience2Act extends BaseEventActivity implements View.OnClickListener {

    public static final String EXTRAS_DEVICE_NAME = "DEVICE_NAME";
    public static final String EXTRAS_DEVICE_ADDRESS = "DEVICE_ADDRESS";
    @ViewInject(R.id.act_cooker2_chart)
    private CombinedChart mChart;
    @ViewInject(R.id.act_cooker2_ibBack)
    private ImageButton ibBack;
    @ViewInject(R.id.act_cooker2_tvTemp)
    private TextView tvTemp;
    @ViewInject(R.id.act_cooker2_tvTemp2)
    private TextView tvTemp2;
    @ViewInject(R.id.act_cooker2_layoutTip_tvSumTip)
    private TextView tvSumTip;
    @ViewInject(R.id.act_cooker2_layoutTip_tvCurrageTip)
    private TextView tvTipNo;
    @ViewInject(R.id.act_cooker2_layoutTip_tvSumTip2)
    private TextView tvSumTip2;
    @ViewInject(R.id.act_cooker2_layoutTip_tvCurrageTip2)
    private TextView tvTipNo2;
    @ViewInject(R.id.act_cooker2_tvCurrageTipContent)
    private TextView tvTipDes;
    @ViewInject(R.id.act_cooker2_tvCurrageTipContent2)
    private TextView tvTipDes2;
    @ViewInject(R.id.act_cooker2_tvNextTip)
    private TextView tvNextTip;
    @ViewInject(R.id.act_cooker2_tvNextTip2)
    private TextView tvNextTip2;
    @ViewInject(R.id.act_cooker2_tvNextTipContent)
    private TextView tvNextTipDes;
    @ViewInject(R.id.act_cooker2_tvNextTipContent2)
    private TextView tvNextTipDes2;
    @ViewInject(R.id.act_cooker2_time)
    private Chronometer mTimer;
    @ViewInject(R.id.act_cooker2_cbTime)
    private CheckBox cbTime;
    @ViewInject(R.id.act_cooker2_cbTime2)
    private CheckBox cbTime2;
    @ViewInject(R.id.act_cooker2_progress)
    private ProgressBar progressBar;
    @ViewInject(R.id.act_cooker2_progressWheel)
    private ProgressWheel progressWheel;
    @ViewInject(R.id.act_cooker2_ivImage)
    private CircleImageView ivImage;
    @ViewInject(R.id.act_cooker2_ivImage2)
    private CircleImageView ivImage2;
    @ViewInject(R.id.act_cooker2_progressWheel2)
    private ProgressWheel progressWheel2;
    @ViewInject(R.id.act_cooker2_layoutCooking)
    private RelativeLayout cookLayout;
    @ViewInject(R.id.act_cooker2_layoutCooked)
    private RelativeLayout evaluateLayout;
    @ViewInject(R.id.act_cooker2_layoutCooked_layoutFinish)
    private RelativeLayout finishedLayout;
    @ViewInject(R.id.act_cooker2_layoutCooked_ivComplete)
    private ImageView ivComplete;
    @ViewInject(R.id.act_cooker2_btnSkip)
    private Button btnSkip;
    //    虚拟完成
    @ViewInject(R.id.act_cooker2_layoutCooked_layoutVirtualFinish)
    private RelativeLayout finishVirtualLayout;
    //    虚拟完成 得分
    @ViewInject(R.id.act_cooker2_layoutCooked_layoutVirtualFinish_layoutGrade_tvGrade)
    private TextView tvGrade;
    /**
     * Injected from the same view id as cookLayout, so layoutPortrait and cookLayout name the same
     * portrait cooking layout.
     */
    @ViewInject(R.id.act_cooker2_layoutCooking)
    private RelativeLayout layoutPortrait;
    /**
     * Landscape twin of the portrait layout; onConfigurationChanged shows exactly one of the two,
     * and the tick listener writes every tip text into both sets of views.
     */
    @ViewInject(R.id.act_cooker2_layoutCooking2)
    private RelativeLayout layoutLand;
    /**
     * Spacer views that are shown in portrait and hidden in landscape together with viewPlace2.
     */
    @ViewInject(R.id.viewPlace1)
    private View viewPlace1;
    @ViewInject(R.id.viewPlace2)
    private View viewPlace2;
    /**
     * Filled by splitting the server's cooking curve on commas; index n is read at elapsed second
     * n, and empty entries are skipped without being plotted.
     */
    private String[] cookPoints;//温度预设曲线
    /**
     * Public and static, so code outside this class can change it for every instance; only the
     * background ticker in onStop checks it before it speaks.
     */
    public static boolean isTelDector = true;
    /**
     * Built once in init from the guide line, the live line and the step scatter, then handed to
     * the chart.
     */
    private CombinedData data;
    private int isHot;

    private BitmapUtils bitmapUtils;
    /**
     * Current simulated temperature, cut to a whole number from the current cookPoints entry; it
     * is plotted, shown in both temperature views and compared with commonPoints to decide on heat
     * warnings.
     */
    private int mdata = 0;
    /**
     * Time labels and live chart points added by showBLETempData; yy also backs the dashed live
     * line built in generateLineData.
     */
    public ArrayList<String> xx = new ArrayList<>();
    public ArrayList<Entry> yy = new ArrayList<>();
    /**
     * Cooking steps in order of stepTime. It is empty until the data arrives, and the tick code
     * indexes its last element, so it must hold at least one step once the clock runs.
     */
    private List<Common.CookCurve> cookCurveList = new ArrayList<>();

    /**
     * Starts at 0 and only ever rises, by one when elapsed time reaches the next step's stepTime.
     */
    private int currentTip;//当前提示下标

    /**
     * Reset to 0 on each step change; divided by currentTipSumTime to fill the step wheels in
     * degrees.
     */
    private int currentTipCookTime;//当前提示，烹饪时间
    private int currentTipSumTime;//当前提示，总时间
    /**
     * Elapsed seconds counted by the background Timer; seeded from actionTime in onStop and used
     * by onResume to rebuild the Chronometer base.
     */
    private int nowTime;
    private StringBuilder stringBuilder = new StringBuilder();
    /**
     * Number of live samples plotted so far, which is also the x value of the next sample; it
     * feeds the overall progress bar.
     */
    private int actionTime = 0;
    private int mPercentForBuffering = 0;
    private int mPercentForPlaying = 0;
    /**
     * True when no step speech is pending. Step, final and pre-step announcements set it false,
     * and a speech completion without error sets it true again; heat warnings are spoken only
     * while it is true.
     */
    private boolean isCompeleted = true;
    /**
     * Set once the simulation ends; onResume and onConfigurationChanged read it to keep the finish
     * layout showing.
     */
    private boolean isOver = false;
    /**
     * Temperature snapshot taken some seconds after a heat warning and cleared to 0 later. While
     * it is non-zero, a repeat warning is voiced only if the temperature has moved further in the
     * same direction.
     */
    private int voiceTemp;
    /**
     * Cooldown gate for heat warnings; it is set false when a warning branch runs and set true
     * again by a one-shot Timer task.
     */
    private boolean keyTime = true;
    PowerManager powerManager = null;
    /**
     * Created in onCreate, acquired in onResume and released in onPause, so the screen is held on
     * only while the activity is resumed.
     */
    PowerManager.WakeLock wakeLock = null;
    public boolean isForeground = false;
    /**
     * Non-null only while the background ticker started in onStop is running; onResume and
     * onDestroy cancel it.
     */
    private Timer timer;
    private int hotTemp;
    private int isUp;
    /**
     * Copied each tick from the next step's getIsVoice; heat warnings need it to equal 1.
     */
    private int isVoiced = 1;//1 .语音
    private SpeechSynthesizer mTts;
    /**
     * Set when the final step's second is reached; it blocks any further heat warnings.
     */
    private boolean isEnd;
    /**
     * Guide temperature per elapsed second, also drawn as the solid line. Its length, less one,
     * caps how long the simulation runs.
     */
    private String[] commonPoints; //警戒线

    /**
     * Sets up views, speech, the wake lock and the chart, then requests the session data. It also
     * registers the tick listener, but the clock only starts later in init, after the data fields
     * are filled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_cooker2);
        // xUtils fills the @ViewInject fields from the layout set just above, so this must run
        // after setContentView and before any field view is touched.
        x.view().inject(this);
        // The synthesizer reports through mTtsInitListener; the first speech comes only after the
        // data arrives.
        mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The lock is only created here; onResume acquires it.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
        UserPrefrences.setJumped(this, true);
        // The result comes back as a UserGetSimulatedCooking handled by onEventMainThread, which
        // fills the curves and starts the clock.
        UserHttpClient.getSimulatedCooking(this);
        bitmapUtils = new BitmapUtils(this);
        ibBack.setOnClickListener(this);
        btnSkip.setVisibility(View.GONE);
        mChart.setNoDataText("");
        mChart.setDescription(null);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);
        mChart.setHighlightFullBarEnabled(false);
        // enable touch gestures
        mChart.setTouchEnabled(true);
        // enable dragging (moving the chart) ,缩放
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);

        // Line data is drawn first and the scatter step markers on top, so the markers stay
        // visible over the curves.
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });
        Legend l = mChart.getLegend();
        l.setWordWrapEnabled(false);
        l.setEnabled(false);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTextColor(Color.parseColor("#999999"));
        leftAxis.setAxisLineColor(Color.WHITE);
        // The left axis is fixed to the range 0 to 300, so temperatures outside it are clipped
        // instead of rescaling the chart.
        leftAxis.setAxisMaxValue(300f);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisLineWidth(0);
        leftAxis.setEnabled(true);
        leftAxis.setAxisMinValue(0f);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // X values are elapsed seconds, so labels go through secToTime; for example 75 becomes
        // "01:15".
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
        xAxis.setTextColor(Color.parseColor("#999999"));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(Color.parseColor("#999999"));
        xAxis.setAxisLineWidth(1);
        xAxis.setEnabled(true);
        xAxis.setAvoidFirstLastClipping(true);
        // Runs once per second on the UI thread. It reads the next recorded temperature, updates
        // tips and progress, then either announces, warns or ends the simulation. Every branch
        // depends on cookPoints, commonPoints and cookCurveList being set, which is why the clock
        // only starts from init.
        mTimer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer ch) {
//                下一个点
                if (currentTime <= cookPoints.length - 1) {
                    if (!TextUtils.isEmpty(cookPoints[currentTime])) {
                        // Difference from the previous temperature, computed before mdata is
                        // overwritten on the next line.
                        isUp = (int) Float.parseFloat(cookPoints[currentTime]) - mdata;
                        // The post-increment moves currentTime to the next entry only after it has
                        // been read.
                        mdata = (int) Float.parseFloat(cookPoints[currentTime++]);
                        tvTemp.setText(mdata + "");
                        tvTemp2.setText(mdata + "");
                    showBLETempData();
                    } else {
                        currentTime++;
                    }
                }
                currentTipCookTime++;
                // Overall progress in percent, from samples plotted against the last step's start
                // time; for example 30 samples with a final stepTime of 120 give 25.
                progressBar.setProgress((actionTime * 100) / (cookCurveList.get(cookCurveList.size() - 1).getStepTime()));
                // The images reload, and the wheels restart, only when the current step's image
                // differs from the one shown last.
                if (!currentPic.equals(cookCurveList.get(currentTip).getImage())) {
                    progressWheel.setProgress(0);
                    progressWheel2.setProgress(0);
                    bitmapUtils.display(ivImage, cookCurveList.get(currentTip).getImage());
                    bitmapUtils.display(ivImage2, cookCurveList.get(currentTip).getImage());
                }
                currentPic = cookCurveList.get(currentTip).getImage();
                tvTipNo.setText(cookCurveList.get(currentTip).getOrdinal() + "");
                tvTipNo2.setText(cookCurveList.get(currentTip).getOrdinal() + "");
                tvTipDes.setText(cookCurveList.get(currentTip).getDescribe());
                tvTipDes2.setText(cookCurveList.get(currentTip).getDescribe());
                // On the last step there is no next step, so the next-tip text is cleared.
                if (currentTip < cookCurveList.size() - 1) {
                    tvNextTipDes.setText(cookCurveList.get(currentTip + 1).getDescribe());
                } else {
                    tvNextTipDes.setText("");
                }
                if (currentTip < cookCurveList.size() - 1) {
                    tvNextTipDes2.setText(cookCurveList.get(currentTip + 1).getDescribe());
                } else {
                    tvNextTipDes2.setText("");
                }
                // On the last step this block is skipped, and currentTipSumTime and isVoiced keep
                // whatever the previous tick set.
                if (currentTip < cookCurveList.size() - 1) {
                    currentTipSumTime = cookCurveList.get(currentTip + 1).getStepTime() - cookCurveList.get(currentTip).getStepTime();
                    isVoiced = cookCurveList.get(currentTip + 1).getIsVoice();
                }
                // Wheel progress in degrees, guarded because a step change resets
                // currentTipSumTime to 0; for example 10 seconds into a 40-second step gives 90.
                if (currentTipSumTime != 0) {
                    progressWheel.setProgress((currentTipCookTime * 360) / (currentTipSumTime));
                    progressWheel2.setProgress((currentTipCookTime * 360) / (currentTipSumTime));
                }
                // Elapsed seconds are read back from the Chronometer's text. The run continues
                // while they are below both commonPoints.length - 1 and the final stepTime + 5;
                // with a final step at 120 and 200 guide points, second 125 falls through to the
                // finish branch.
                if (commonPoints.length - 1 > timeToInt(mTimer.getText().toString()) && cookCurveList.get(cookCurveList.size() - 1).getStepTime() + 5 > timeToInt(mTimer.getText().toString())) {
                    // Exactly at the final step's second, the last step's text and group info are
                    // spoken once, and the next-tip views are hidden because nothing follows.
                    if (cookCurveList.get(cookCurveList.size() - 1).getStepTime() == timeToInt(mTimer.getText().toString())) {
                        isCompeleted = false;
                        // The worker thread only posts back to the UI thread, so the speech still
                        // starts there.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setParam();
                                        mTts.startSpeaking(cookCurveList.get(cookCurveList.size() - 1).getDescribe() + cookCurveList.get(cookCurveList.size() - 1).getStepGroupInfo(), mTtsListener);
                                    }
                                });
                            }
                        }).start();

                        isEnd = true;
                        tvNextTipDes.setVisibility(View.INVISIBLE);
                        tvNextTipDes2.setVisibility(View.INVISIBLE);
                        tvNextTip.setVisibility(View.INVISIBLE);
                        tvNextTip2.setVisibility(View.INVISIBLE);
                    } else {
                        // The step changes when elapsed time reaches the next step's stepTime; the
                        // per-step counters restart for the new step.
                        if (currentTip < cookCurveList.size() - 1 && timeToInt(mTimer.getText().toString()) >= cookCurveList.get(currentTip + 1).getStepTime()) {
                            currentTip++;
                            currentTipCookTime = 0;
                            currentTipSumTime = 0;
                        }
                        if (currentTip <= cookCurveList.size() - 1) {
                            // A step's own text is spoken only in the exact second it begins.
                            if (cookCurveList.get(currentTip).getStepTime() == timeToInt(mTimer.getText().toString())) {
                                isCompeleted = false;
                                setParam();
                                mTts.startSpeaking(cookCurveList.get(currentTip).getDescribe() + cookCurveList.get(currentTip).getStepGroupInfo(), mTtsListener);
                            } else if (currentTip < cookCurveList.size() - 1 && (cookCurveList.get(currentTip + 1).getStepTime() - cookCurveList.get(currentTip).getStepTime()) > 15 && (cookCurveList.get(currentTip + 1).getStepTime() - timeToInt(mTimer.getText().toString())) == 10) {
                                isCompeleted = false;
                                setParam();
                                mTts.startSpeaking(cookCurveList.get(currentTip + 1).getStepPreInfo(), mTtsListener);
                            } else if (!isEnd && isVoiced == 1 && isCompeleted && timeToInt(mTimer.getText().toString()) < commonPoints.length && mdata - 10 > Integer.parseInt(commonPoints[timeToInt(mTimer.getText().toString())]) && keyTime && currentTip < 1 && cookCurveList.size() > 1 && cookCurveList.get(1).getStepTime() > 20) {
                                // With no snapshot, or with the temperature not lower than the
                                // snapshot, the warning is voiced; otherwise the branch only
                                // restarts the cooldown.
                                if (mdata >= voiceTemp || voiceTemp == 0) {
                                    setParam();
                                    mTts.startSpeaking("火候偏高", mTtsListener);
                                }
                                // Starts the cooldown: keyTime comes back after 20 seconds, a
                                // temperature snapshot is taken at 15 seconds and cleared at 21,
                                // so the next warning compares against the reading from just
                                // before the cooldown ends.
                                Timer timer = new Timer();
                                keyTime = false;
                                TimerTask timerTask = new TimerTask() {
                                    @Override
                                    public void run() {
                                        keyTime = true;
                                    }
                                };
                                timer.schedule(timerTask, 20000);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        voiceTemp = mdata;
                                        Log.e("dd", "...............run: .......voiceTemp" + voiceTemp);
                                    }
                                }, 15000);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        voiceTemp = 0;
                                        Log.e("dd", "...............run: .......voiceTemp======0");
                                    }
                                }, 21000);
                            } else if (!isEnd && isVoiced == 1 && isCompeleted && timeToInt(mTimer.getText().toString()) < commonPoints.length && mdata - 10 > Integer.parseInt(commonPoints[timeToInt(mTimer.getText().toString())]) && keyTime) {
                                if (mdata >= voiceTemp || voiceTemp == 0) {
                                    setParam();
                                    mTts.startSpeaking("火候偏高", mTtsListener);
                                }
                                Timer timer = new Timer();
                                keyTime = false;
                                TimerTask timerTask = new TimerTask() {
                                    @Override
                                    public void run() {
                                        keyTime = true;
                                    }
                                };
                                timer.schedule(timerTask, 15000);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        voiceTemp = mdata;
                                        Log.e("dd", "...............run: .......voiceTemp" + voiceTemp);
                                    }
                                }, 10000);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        voiceTemp = 0;
                                        Log.e("dd", "...............run: .......voiceTemp======0");
                                    }
                                }, 16000);
                            } else if (!isEnd && isVoiced == 1 && isCompeleted && timeToInt(mTimer.getText().toString()) < commonPoints.length && mdata + 10 < Integer.parseInt(commonPoints[timeToInt(mTimer.getText().toString())]) && keyTime && currentTip < 1 && cookCurveList.size() > 1 && cookCurveList.get(1).getStepTime() > 20) {

                                if (mdata <= voiceTemp || voiceTemp == 0) {
                                    setParam();
                                    mTts.startSpeaking("火候偏低", mTtsListener);
                                }
                                Timer timer = new Timer();
                                keyTime = false;
                                TimerTask timerTask = new TimerTask() {
                                    @Override
                                    public void run() {
                                        keyTime = true;
                                    }
                                };
                                timer.schedule(timerTask, 20000);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        voiceTemp = mdata;
                                        Log.e("dd", "...............run: .......voiceTemp" + voiceTemp);
                                    }
                                }, 15000);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        voiceTemp = 0;
                                        Log.e("dd", "...............run: .......voiceTemp======0");
                                    }
                                }, 21000);
                            } else if (!isEnd && isVoiced == 1 && isCompeleted && timeToInt(mTimer.getText().toString()) < commonPoints.length && mdata + 10 < Integer.parseInt(commonPoints[timeToInt(mTimer.getText().toString())]) && keyTime) {
                                if (mdata <= voiceTemp || voiceTemp == 0) {
                                    setParam();
                                    mTts.startSpeaking("火候偏低", mTtsListener);
                                }
                                Timer timer = new Timer();
                                keyTime = false;
                                TimerTask timerTask = new TimerTask() {
                                    @Override
                                    public void run() {
                                        keyTime = true;
                                    }
                                };
                                timer.schedule(timerTask, 15000);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        voiceTemp = mdata;
                                        Log.e("dd", "...............run: .......voiceTemp" + voiceTemp);
                                    }
                                }, 10000);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        voiceTemp = 0;
                                        Log.e("dd", "...............run: .......voiceTemp======0");
                                    }
                                }, 16000);
                            }

                        }
                    }
                } else {
//                    模拟成功
                    if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    cookLayout.setVisibility(View.GONE);
                    evaluateLayout.setVisibility(View.VISIBLE);
                    finishedLayout.setVisibility(View.GONE);
                    finishVirtualLayout.setVisibility(View.VISIBLE);
                    mTimer.stop();
                    // Later ticks cannot run because the clock is stopped; isOver tells onResume
                    // and onConfigurationChanged to keep the finish state.
                    isOver = true;
                }
            }
        });
    }

    /**
     * Handles a UserGetSimulatedCooking result. A non-zero code only shows the message as a toast,
     * and the clock never starts. On success it stores the guide points, the steps and the
     * recorded curve, then starts the session through init.
     */
    public void onEventMainThread(UserGetSimulatedCooking event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: ");
            if (event.code != 0) {
                ToastUtils.show(this, event.message + "");
            } else {
                isHot = event.getSimulatedCookingData().getGuideCurve().getHotpot();
                // Both curves are comma-separated text; index n becomes the value for second n.
                commonPoints = event.getSimulatedCookingData().getGuideCurve().getCommonPoint().split(",");
                cookCurveList = event.getSimulatedCookingData().getGuideCurve().getCookCurves();

                cookPoints = event.getSimulatedCookingData().getCookingCurve().split(",");
                tvSumTip.setText(cookCurveList.size() + "");
                tvSumTip2.setText(cookCurveList.size() + "");
                tvGrade.setText(event.getSimulatedCookingData().getGrade() + "");
                // Marking speech as pending keeps heat warnings silent until the opening prompt
                // has finished playing.
                isCompeleted = false;
                setParam();
                mTts.startSpeaking("开始烹饪请点中火", mTtsListener);
                // The completion image shown at the end is the last step's image, so cookCurveList
                // must not be empty here.
                bitmapUtils.display(ivComplete, cookCurveList.get(cookCurveList.size() - 1).getImage());
                // Must run after the fields above are set, because it starts the clock whose ticks
                // read them.
                init(commonPoints, cookCurveList);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_cooker2_ibBack:
                finish();
                break;
            default:
                break;
        }
    }


    //    曲线图
    private void init(String[] points, List<Common.CookCurve> cookCurves) {
        // Builds the chart from the guide points and steps, ticks both timer checkboxes, and
        // starts the Chronometer from 00:00. It also wires the two checkboxes as one pause
        // control, one for each orientation's layout.
        data = new CombinedData();
        data.setData(generateLineData(points));
        data.setData(generateScatterData(cookCurves));
        mChart.setData(data);
        data.notifyDataChanged();
        mChart.notifyDataSetChanged();
        // At most 40 seconds are visible at once; showBLETempData scrolls once more samples exist.
        mChart.setVisibleXRangeMaximum(40);
        mChart.invalidate();
        cbTime.setChecked(true);
        cbTime2.setChecked(true);
        mTimer.setBase(SystemClock.elapsedRealtime());
        mTimer.start();
        cbTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each checkbox also sets its twin, so both layouts agree; checked means running,
                // and unchecking stops the Chronometer, which halts the ticks.
                if (cbTime.isChecked()) {
                    cbTime2.setChecked(true);
                    String clock = mTimer.getText().toString();
                    // The base is rebuilt from the displayed seconds, so the restarted clock reads
                    // the paused value.
                    mTimer.setBase(SystemClock.elapsedRealtime() - timeToInt(clock) * 1000L);
                    mTimer.start();
                } else if (!cbTime.isChecked()) {
                    cbTime2.setChecked(false);
                    mTimer.stop();
                }
            }
        });
        // Mirror of the listener above for the landscape checkbox; resuming rebuilds the base the
        // same way, for example "01:10" gives now minus 70000 ms.
        cbTime2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbTime2.isChecked()) {
                    cbTime.setChecked(true);
                    String clock = mTimer.getText().toString();
                    mTimer.setBase(SystemClock.elapsedRealtime() - timeToInt(clock) * 1000L);
                    mTimer.start();
                } else if (!cbTime2.isChecked()) {
                    cbTime.setChecked(false);
                    mTimer.stop();
                }
            }
        });
    }


    /**
     * Handles rotation in place by switching between the two cooking layouts instead of recreating
     * the activity state. The null checks cover a call that comes before injection has run.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e("dd", "onConfigurationChanged: ...............");
        switch (newConfig.orientation) {         //当屏幕方向改变时候执行的代码均写在这里
            case Configuration.ORIENTATION_PORTRAIT:                //竖屏时所做的操作
                // Each orientation shows one of the two cooking layouts, so the chart and tips stay
                // visible until the simulation is over.
                if (layoutLand != null && layoutPortrait != null && viewPlace1 != null && viewPlace2 != null) {
                    layoutLand.setVisibility(View.GONE);
                    layoutPortrait.setVisibility(isOver ? View.GONE : View.VISIBLE);
                    viewPlace1.setVisibility(View.VISIBLE);
                    viewPlace2.setVisibility(View.VISIBLE);
                }
                break;
            // Landscape shows the cooking layout even after the run has ended, because the finish
            // branch always forces portrait first.
            case Configuration.ORIENTATION_LANDSCAPE:               //横屏时所作的操作
                if (layoutLand != null && layoutPortrait != null && viewPlace1 != null && viewPlace2 != null) {
                    layoutLand.setVisibility(View.VISIBLE);
                    layoutPortrait.setVisibility(View.GONE);
                    viewPlace1.setVisibility(View.GONE);
                    viewPlace2.setVisibility(View.GONE);
                }
                break;


        }
    }

    /**
     * Returns two line sets: the solid guide curve, with one point per second from points, and the
     * dashed live curve built on yy. showBLETempData later grows yy and then notifies the line
     * data so the live curve extends.
     */
    private LineData generateLineData(String[] points) {
        LineData d = new LineData();

        ArrayList<Entry> entries = new ArrayList<>();
        // A non-numeric entry makes parseFloat throw here, and this method does not catch it.
        for (int index = 0; index < points.length; index++) {
            entries.add(new Entry(index, Float.parseFloat(points[index])));
        }
        LineDataSet set = new LineDataSet(entries, null);
        set.setDrawCircles(false);
        set.setLineWidth(1f);
        set.setValueTextColor(Color.parseColor("#ff4d15"));
        set.setHighLightColor(0);
        set.setColor(Color.parseColor("#ff4d15"));
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setDrawValues(false);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.addDataSet(set);

        // Seeds one label and one point at second 0, so the live set is not empty; the first
        // showBLETempData call overwrites this entry instead of appending.
        xx.add("00:00");
        yy.add(new Entry(0, mdata));
        LineDataSet set1 = new LineDataSet(yy, null);
        set1.setDrawCircles(false);
        set1.setLineWidth(1f);
        set1.enableDashedLine(10, 5, 0);
        set1.setHighLightColor(0);
        set1.setColor(Color.parseColor("#ff4d15"));
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setDrawValues(false);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.addDataSet(set1);
        return d;
    }

    /**
     * One marker per step, placed at x = stepTime seconds and y = stepTemp, with the value printed
     * beside it so the target temperature reads off the chart.
     */
    protected ScatterData generateScatterData(List<Common.CookCurve> cookCurves) {
        ScatterData d = new ScatterData();
        ArrayList<Entry> entries = new ArrayList<>();
        for (int index = 0; index < cookCurves.size(); index++) {
            entries.add(new Entry(cookCurves.get(index).getStepTime(), cookCurves.get(index).getStepTemp()));
        }
        ScatterDataSet set = new ScatterDataSet(entries, null);
        set.setColor(Color.parseColor("#ff4d15"));
        set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set.setScatterShapeSize(5f);
        set.setDrawValues(true);
        set.setValueTextSize(10f);
        set.setValueTextColor(Color.parseColor("#ff4d15"));
        d.addDataSet(set);
        return d;
    }


    /**
     * Formats seconds as MM:SS below an hour and as HH:MM:SS from an hour up. For example, 125
     * gives "02:05" and 3725 gives "01:02:05"; zero or negative input gives "00:00".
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
                // 100 hours or more is capped at "99:59:59".
                if (hour > 99)
                    timeStr = "99:59:59";
                else {
                    minute = minute % 60;
                    second = time - hour * 3600 - minute * 60;
                    timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
                }
            }

        }
        return timeStr;
    }

    /**
     * Parses Chronometer text into milliseconds with 2 extra seconds added; for example "02:05"
     * gives (125 + 2) * 1000 = 127000. A non-numeric field is logged and the result is 0.
     */
    public static long timeToSec(String str) {
        long time = 0;
        try {
            // Text longer than five characters is read as the H:MM:SS form with a single hour
            // digit, at positions 0, 2-3 and 5-6.
            if (str.length() > 5) {
                time = (Long.parseLong(str.substring(0, 1)) * 3600 + (Long.parseLong(str.substring(2, 4)) * 60) + Long.parseLong(str.substring(5, 7))+2) * 1000;
            } else {
                time = (Long.parseLong(str.substring(0, 2)) * 60 + Long.parseLong(str.substring(3, 5))+2) * 1000;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Same parsing as timeToSec without the offset, returning whole seconds; for example "02:05"
     * gives 125 and "1:02:05" gives 3725. A non-numeric field leaves 0.
     */
    public static int timeToInt(String str) {
        int time = 0;
        try {
            if (str.length() > 5) {
                time = (Integer.parseInt(str.substring(0, 1)) * 3600 + (Integer.parseInt(str.substring(2, 4)) * 60) + Integer.parseInt(str.substring(5, 7)));
            } else {
                time = (Integer.parseInt(str.substring(0, 2)) * 60 + Integer.parseInt(str.substring(3, 5)));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Left-pads 0 to 9 to two digits, so 7 gives "07"; values of 10 or more and negative values
     * are returned unchanged, so -3 gives "-3".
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
     * Image of the step last shown; the tick compares it with the current step's image to decide
     * whether to reload.
     */
    private String currentPic = "";

    /**
     * Adds the current mdata as the next live point at x = actionTime, then refreshes the chart.
     * It is called on the UI thread by the tick and through mChart.post by the background ticker.
     */
    private void showBLETempData() {
        // The first sample replaces the seed entry at index 0 instead of adding a duplicate point
        // at second 0.
        if (actionTime < 1) {
            xx.set(actionTime, mTimer.getText().toString());
            yy.set(actionTime, new Entry(actionTime, mdata));
        } else {
            xx.add(mTimer.getText().toString());
            yy.add(new Entry(actionTime, mdata));
        }
        actionTime++;
        // The line data and the chart must both be notified so the grown yy list is drawn.
        mChart.getLineData().notifyDataChanged();
        mChart.notifyDataSetChanged();
        mChart.setVisibleXRangeMaximum(40);
        // After 40 samples the view scrolls so the newest 40 seconds stay visible; for example
        // actionTime 45 moves the view to x = 5.
        if (actionTime >= 40)
            mChart.moveViewToX(actionTime - 40);
        else
            mChart.invalidate();
    }

    /**
     * 语音合成参数设置
     */
    private void setParam() {
        //设置在线合成发音人
        mTts.setParameter("voice_name", "xiaoyan");
        //设置合成语速
        mTts.setParameter("speed", 50 + "");
        //设置合成音量
        mTts.setParameter("volume", 80 + "");
        //设置合成音调
        mTts.setParameter("pitch", 50 + "");
        //设置使用云端引擎
        mTts.setParameter("engine_type", "cloud");
        //设置播放器音频流类型
        mTts.setParameter("stream_type", "3");
        // 设置播放合成音频打断音乐播放
        mTts.setParameter("request_audio_focus", "true");
    }

    /**
     * Index into cookPoints for the next foreground tick; onResume sets it just past the
     * background ticker's position.
     */
    private int currentTime;

    /**
     * Stops the background ticker, if any, and stops and destroys the synthesizer, so no queued
     * speech or Timer callback outlives the screen.
     */
    @Override
    protected void onDestroy() {
        Log.e("dd", "onDestroy: ......");
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (null != mTts) {
            mTts.stopSpeaking();
            mTts.destroy();
        }
    }

    /**
     * Takes the wake lock, and if the background ticker is running, stops it and resynchronises
     * the Chronometer with the seconds it counted.
     */
    @Override
    protected void onResume() {
        Log.e("dd", "onResume: ......");
        super.onResume();
        wakeLock.acquire();
        if (!isForeground) {
            isForeground = true;
        }

        if (isForeground && (null != timer)) {
            timer.cancel();
            timer = null;
            // With nowTime at 90, the clock base becomes now minus 90000 ms and the foreground
            // tick reads cookPoints[91] next, continuing from where the background ticker stopped.
            currentTime = nowTime + 1;
//            在app内响应活动进行计时
            mTimer.setBase(SystemClock.elapsedRealtime() - nowTime * 1000);
            // If the run finished in the background, the finish views are shown again in case the
            // posted updates are not on screen.
            if (isOver) {
                Log.e("dd", "onResume: ............2");
                cookLayout.setVisibility(View.GONE);
                evaluateLayout.setVisibility(View.VISIBLE);
                finishedLayout.setVisibility(View.GONE);
                finishVirtualLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Releases the lock acquired in onResume; the two calls stay paired across each resume and
     * pause.
     */
    @Override
    protected void onPause() {
        Log.e("dd", "onPause: ......");
        super.onPause();
        wakeLock.release();

    }

    @Override
    protected void onStart() {
        Log.e("dd", "onStart: ......");
        super.onStart();
    }

    /**
     * When the whole app has left the foreground and the clock is running, a Timer takes over the
     * per-second work, because a stopped activity cannot rely on Chronometer ticks.
     */
    @Override
    protected void onStop() {
        Log.e("dd", "onStop: ......");
        super.onStop();
        if (!isAppOnForeground() && cbTime.isChecked()) {
            isForeground = false;
            // Background counting starts from the number of samples already plotted.
            nowTime = actionTime;
            timer = new Timer();
//                  压到后台
            TimerTask task = new TimerTask() {

                // Runs on the Timer thread once a second. It repeats the tick logic with nowTime
                // as the elapsed clock, and it posts view work to the UI thread.
                @Override
                public void run() {
                    nowTime++;
                    currentTipCookTime++;
                    // Past the end of the recorded curve the temperature holds, and the same value
                    // is still plotted each second.
                    if (cookPoints != null && nowTime < cookPoints.length) {
                        isUp = (int) Float.parseFloat(cookPoints[nowTime]) - mdata;

                        mdata = (int) Float.parseFloat(cookPoints[nowTime]);
                    }
                    Log.e("dd", "run11:        短按home键" + nowTime + "......" + mdata);
                    // Chart updates must happen on the UI thread, so plotting is posted rather
                    // than called directly.
                    mChart.post(new Runnable() {
                        @Override
                        public void run() {
                            showBLETempData();
                        }
                    });

                    if (currentTip < cookCurveList.size() - 1) {
                        currentTipSumTime = cookCurveList.get(currentTip + 1).getStepTime() - cookCurveList.get(currentTip).getStepTime();
                        isVoiced = cookCurveList.get(currentTip + 1).getIsVoice();
                    }
                    // Same end window as the foreground tick, with nowTime in place of the
                    // Chronometer text.
                    if (commonPoints.length - 1 > nowTime && cookCurveList.get(cookCurveList.size() - 1).getStepTime() + 5 > nowTime) {
                        if (cookCurveList.get(cookCurveList.size() - 1).getStepTime() == nowTime) {
                            // Step speech here is gated by isTelDector, as is the pre-announcement
                            // below.
                            isCompeleted = false;
                            if (isTelDector) {
                                setParam();
                                mTts.startSpeaking(cookCurveList.get(cookCurveList.size() - 1).getDescribe() + cookCurveList.get(cookCurveList.size() - 1).getStepGroupInfo(), mTtsListener);
                            }
                            isEnd = true;
                            tvNextTipDes.post(new Runnable() {
                                @Override
                                public void run() {
                                    tvNextTipDes.setVisibility(View.INVISIBLE);
                                }
                            });
                        } else {
                            // The step changes when nowTime reaches the next stepTime, exactly as
                            // in the foreground tick.
                            if (currentTip < cookCurveList.size() - 1 && nowTime >= cookCurveList.get(currentTip + 1).getStepTime()) {
                                currentTip++;
                                currentTipCookTime = 0;
                                currentTipSumTime = 0;
                                Log.e("dd", "run: ..................." + currentTip);
                            }
                            if (currentTip <= cookCurveList.size() - 1) {
                                if (cookCurveList.get(currentTip).getStepTime() == nowTime) {
                                    isCompeleted = false;
                                    if (isTelDector) {
                                        setParam();
                                        mTts.startSpeaking(cookCurveList.get(currentTip).getDescribe() + cookCurveList.get(currentTip).getStepGroupInfo(), mTtsListener);
                                    }
                                } else if (currentTip < cookCurveList.size() - 1 && (cookCurveList.get(currentTip + 1).getStepTime() - cookCurveList.get(currentTip).getStepTime()) > 15 && (cookCurveList.get(currentTip + 1).getStepTime() - nowTime) == 10) {
                                    isCompeleted = false;
                                    if (isTelDector) {
                                        setParam();
                                        mTts.startSpeaking(cookCurveList.get(currentTip + 1).getStepPreInfo(), mTtsListener);
                                    }
                                } else if (isTelDector && !isEnd && isVoiced == 1 && isCompeleted && nowTime < commonPoints.length && mdata - 10 > Integer.parseInt(commonPoints[nowTime]) && keyTime && currentTip < 1 && cookCurveList.size() > 1 && cookCurveList.get(1).getStepTime() > 20) {
                                    setParam();
                                    mTts.startSpeaking("火候偏高", mTtsListener);
                                    // This local Timer only restores keyTime; it is separate from
                                    // the field timer that the lifecycle methods cancel.
                                    Timer timer = new Timer();
                                    keyTime = false;
                                    TimerTask timerTask = new TimerTask() {
                                        @Override
                                        public void run() {
                                            keyTime = true;
                                        }
                                    };
                                    timer.schedule(timerTask, 20000);
                                } else if (isTelDector && !isEnd && isVoiced == 1 && isCompeleted && nowTime < commonPoints.length && mdata - 10 > Integer.parseInt(commonPoints[nowTime]) && keyTime) {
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
                                    timer.schedule(timerTask, 10000);
                                } else if (isTelDector && !isEnd && isVoiced == 1 && isCompeleted && nowTime < commonPoints.length && mdata + 10 < Integer.parseInt(commonPoints[nowTime]) && keyTime && currentTip < 1 && cookCurveList.size() > 1 && cookCurveList.get(1).getStepTime() > 20) {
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
                                    timer.schedule(timerTask, 20000);

                                } else if (isTelDector && !isEnd && isVoiced == 1 && isCompeleted && nowTime < commonPoints.length && mdata + 10 < Integer.parseInt(commonPoints[nowTime]) && keyTime) {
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
                                    timer.schedule(timerTask, 10000);

                                }
                            }
                        }
                    } else {
                        // End of the simulation while in the background: each view change is
                        // posted to its view, and the ticker cancels itself.
                        Log.e("dd", "onChronometerTickeee:               结束绘制");
//                                模拟成功
                        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                        cookLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                cookLayout.setVisibility(View.GONE);
                            }
                        });
                        evaluateLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                evaluateLayout.setVisibility(View.VISIBLE);
                            }
                        });
                        finishedLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                finishedLayout.setVisibility(View.GONE);
                            }
                        });
                        finishVirtualLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                finishVirtualLayout.setVisibility(View.VISIBLE);
                            }
                        });
                        // The task cancels its own Timer, but the field stays non-null, so
                        // onResume still resyncs and shows the finish layout.
                        timer.cancel();
                        mTimer.stop();
                        isOver = true;
                    }
                }

            };

            // The first run comes one second after the app is backgrounded, then one per second.
            timer.schedule(task, 1000, 1000);
        }

    }

    /**
     * Returns true only if this app's process appears in the running-process list with foreground
     * importance; a null list counts as not in the foreground.
     */
    public boolean isAppOnForeground() {


        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses =
                activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance
                    == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return false;
    }

    /**
     * Speech callbacks. Only completion changes state, because it controls whether heat warnings
     * may speak.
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
            mPercentForBuffering = percent;
            showTip(String.format("", mPercentForBuffering, mPercentForPlaying));
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            mPercentForPlaying = percent;
            showTip(String.format("", mPercentForBuffering, mPercentForPlaying));
        }

        @Override
        public void onCompleted(SpeechError error) {
            // Only a completion without error reopens heat warnings; after an error isCompeleted
            // stays false until a later speech ends normally.
            if (error == null) {
                isCompeleted=true;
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
     * Reports a failed synthesizer setup through showTip; it does not block later speak calls.
     */
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            if (code != ErrorCode.SUCCESS) {
                showTip("初始化失败,错误码：" + code);
            }
        }
    };

    private void showTip(String str) {
    }

}
