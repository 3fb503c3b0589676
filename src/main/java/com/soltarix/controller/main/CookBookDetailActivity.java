/*
 * Shows one cookbook's detail screen and starts a cooking session from it. onCreate requests the
 * book detail and the cooking curve for the cookbookId intent extra, and the onEventMainThread
 * overloads fill the header texts, web page, tool list, curve pager and combined chart from the
 * replies. The shared index curveIndex ties together the curve pager, the tip text, the chart
 * position and the node picked when cooking starts. Tapping the float image runs a timed Bluetooth
 * LE scan. The first device found stops the scan and opens CookActivity with extras built from the
 * current nodes and the device address, while the share popup adds or removes the book from
 * today's plan.
 */
package com.soltarix.controller.main;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.lidroid.xutils.BitmapUtils;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.cooker.CookActivity;
import com.soltarix.controller.main.me.SmartLoginActivity;
import com.soltarix.http.CookHttpClient;
import com.soltarix.http.HomeHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.CookDelCookbookPlanByCookbookID;
import com.soltarix.model.CookSubmitPlan;
import com.soltarix.model.HomeGetBookDetail;
import com.soltarix.model.HomeGetCookCurve;
import com.soltarix.util.SocialUtils;
import com.soltarix.util.ToastUtils;
import com.soltarix.view.ObservableScrollView;
import com.soltarix.view.jazzyviewpager.JazzyViewPager;
import com.soltarix.view.xlistview.MyListViewInScro;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the click listener for the back, share, left, right and float controls that setupViews
 * registers.
 */
public class CookBookDetailActivity extends BaseEventActivity implements View.OnClickListener {

    private ObservableScrollView scrollView;
    private WebView webView;
    private RelativeLayout infoLayout;
    private TextView foodNameText;
    private TextView cookNameText;
    private TextView timeText;
    private TextView tasteText;
    private TextView craftText;
    private TextView contentText;
    private ImageView picImage;
    private MyListViewInScro toolListView;
    private RelativeLayout webLayout;
    private RelativeLayout curveLayout;
    private ImageView floatImage;
    ImageView animImage;
    JazzyViewPager curvePager;
    CombinedChart curveChart;
    private ImageButton backButton;
    private ImageButton shareButton;
    private ImageButton leftButton;
    private ImageButton rightButton;
    TextView tipText;

    private CookBookToolAdapter toolAdapter;
    private CurvePagerAdapter curvePagerAdapter;
    AnimationDrawable animDrawable;

    /**
     * Id of the shown cookbook, read once in onCreate and reused for the plan requests and the
     * recipeId extra of the cooking intent.
     */
    int cookbookId;
    /**
     * Position of the current curve node. It indexes cookCurves, curveLabels, curveViews and
     * bookDetails alike, so those lists are expected to line up node for node.
     */
    int curveIndex = 0;
    /**
     * One image view per curve node, built by CurvePagerAdapter.setCurves; its size is the bound
     * the right arrow checks.
     */
    private List<ImageView> curveViews = new ArrayList<>();

    private int[] starIconIds = {R.mipmap.start0, R.mipmap.start1, R.mipmap.start2, R.mipmap.start3, R.mipmap.start4};
    private BitmapUtils bitmapUtils;
    public View shareView;
    public PopupWindow sharePopup;
    /**
     * Both are filled by the book detail reply and handed to the share call; until that reply
     * arrives they are null.
     */
    String detailNote;
    String picUrl;
    /***********************
     * Bluetooth
     **************************************/
    private final static int REQUEST_ENABLE_BLUETOOTH = 1;
    /**
     * Both the timed scan stop and the end of the search animation run this long after a scan
     * starts.
     */
    private static final long SCAN_TIMEOUT_MILLIS = 10 * 1000;
    BluetoothAdapter bluetoothAdapter;
    /**
     * True from startLeScan until the first result or the timed stop; the scan callback drops
     * results while it is false.
     */
    boolean scanning;
    private Handler handler;
    DeviceListAdapter deviceAdapter;
    /**
     * Holds the last thread started to build the cooking intent and launch CookActivity.
     */
    private Thread worker;
    String[] requiredPermissions = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.CALL_PHONE",
            "android.permission.READ_LOGS", "android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.SET_DEBUG_APP",
            "android.permission.SYSTEM_ALERT_WINDOW", "android.permission.GET_ACCOUNTS"};

    private float initialScale = 0;
    /**
     * Tip text of each curve node in node order, rebuilt on each curve reply and shown in tipText
     * for the current node.
     */
    String[] curveLabels;
    public ArrayList<String> stepLabels = new ArrayList<>();
    public ArrayList<Entry> entries = new ArrayList<>();
    private int lastSelected = 0;
    /**
     * Shared with CookBookToolAdapter, whose setBookDetails replaces this reference; the cooking
     * intent reads it at curveIndex.
     */
    List<Common.BookDetail> bookDetails = new ArrayList<>();
    List<Common.CookCurve> cookCurves = new ArrayList<>();
    /**
     * 0 while the book is not in the plan and 1 while it is. It is seeded by the detail reply,
     * flipped by the add and cancel replies, and read when the share popup is built.
     */
    private int planState = 0;
    // Extra keys of the cooking screen's intent.
    static final String QUNAGTITY = "quantity", T0 = "t0", Tn = "tn", T_TEMP = "tTemp", STAGE = "stage",
            STAGEPART = "stagePart", STAGESUM2 = "stageSum2", STAGESUM = "stageSum", BLUETOOTH = "bluetooth";


    /**
     * Binds the views, sends the detail and curve requests, then configures the chart; the chart
     * only gets data once the curve reply arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cookbookdetail);
        webView = (WebView) findViewById(R.id.activity_cookbookdetail_layout2_webview);
        scrollView = (ObservableScrollView) findViewById(R.id.activity_cookbookdetail_scroll);
        infoLayout = (RelativeLayout) findViewById(R.id.activity_cookbookdetail_layout1);
        foodNameText = (TextView) findViewById(R.id.activity_cookbookdetail_layout1_tablayout_foodName);
        cookNameText = (TextView) findViewById(R.id.activity_cookbookdetail_layout1_cookName);
        timeText = (TextView) findViewById(R.id.activity_cookbookdetail_layout1_tvTime);
        tasteText = (TextView) findViewById(R.id.activity_cookbookdetail_layout1_tvTaste);
        craftText = (TextView) findViewById(R.id.activity_cookbookdetail_layout1_tvCraft);
        contentText = (TextView) findViewById(R.id.activity_cookbookdetail_layout1_content);
        picImage = (ImageView) findViewById(R.id.activity_cookbookdetail_layout1_Pic);

        toolListView = (MyListViewInScro) findViewById(R.id.activity_cookbookdetail_layout1_listview);
        webLayout = (RelativeLayout) findViewById(R.id.activity_cookbookdetail_layout2);
        curveLayout = (RelativeLayout) findViewById(R.id.activity_cookbookdetail_layout3);
        floatImage = (ImageView) findViewById(R.id.activity_cookbookdetail_ivFloat);
        animImage = (ImageView) findViewById(R.id.activity_cookbookdetail_ivAnim);
        curvePager = (JazzyViewPager) findViewById(R.id.activity_cookbookdetail_layout3_viewPager);
        curveChart = (CombinedChart) findViewById(R.id.activity_cookbookdetail_layout3_chart);
        backButton = (ImageButton) findViewById(R.id.activity_cookbookdetail_layout1_tablayout_back);
        shareButton = (ImageButton) findViewById(R.id.activity_cookbookdetail_layout1_tablayout_share);
        leftButton = (ImageButton) findViewById(R.id.activity_cookbookdetail_layout3_ivLeft);
        rightButton = (ImageButton) findViewById(R.id.activity_cookbookdetail_layout3_ivRight);
        tipText = (TextView) findViewById(R.id.activity_cookbookdetail_layout3_tvTip);

        // Gives focus to the top info layout, so the screen opens with focus there rather than on
        // a view further down the scroll view.
        infoLayout.setFocusable(true);
        infoLayout.setFocusableInTouchMode(true);
        infoLayout.requestFocus();
        // The background must be set before getBackground is read, since the AnimationDrawable is
        // taken from it; the image stays hidden until a scan starts.
        animImage.setBackgroundResource(R.drawable.animation_search);
        animImage.setVisibility(View.INVISIBLE);
        animDrawable = (AnimationDrawable) animImage.getBackground();

        bitmapUtils = new BitmapUtils(this);
        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to 6 when the intent carries no cookbookId extra.
            cookbookId = intent.getIntExtra("cookbookId", 6);
            Log.e("dd", "onCreate: " + cookbookId);
        }
        // Without a stored token the detail request goes out with a null token, while the curve
        // request below passes whatever getToken returns.
        if (UserPrefrences.getToken(this) != null && !TextUtils.isEmpty(UserPrefrences.getToken(this))) {
            HomeHttpClient.getBookDetail(this, cookbookId, UserPrefrences.getToken(this));
        } else {
            HomeHttpClient.getBookDetail(this, cookbookId, null);
        }
        HomeHttpClient.getCookCurve(this, cookbookId, UserPrefrences.getToken(this));

        // setupViews creates toolAdapter and curvePagerAdapter, which the detail and curve
        // handlers use when the replies come in.
        setupViews();
        // curve chart
        curveChart.setDescription("");
        curveChart.setBackgroundResource(R.mipmap.background);
        // disable grid background
        curveChart.setDrawGridBackground(false);
        curveChart.setDrawBarShadow(false);
        curveChart.setHighlightFullBarEnabled(false);

        // enable touch gestures
        curveChart.setTouchEnabled(true);

        // enable scaling and dragging
        curveChart.setDragEnabled(true);
        curveChart.setScaleEnabled(true);

        // draw lines behind scatter points
        curveChart.setDrawOrder(new CombinedChart.DrawOrder[]{CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER});
        Legend l = curveChart.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        YAxis rightAxis = curveChart.getAxisRight();
        rightAxis.setEnabled(false);
        YAxis leftAxis = curveChart.getAxisLeft();
        leftAxis.setTextColor(ColorTemplate.getHoloBlue());
        // The left axis is hidden but still fixes the vertical range at 0 to 400, so temperatures
        // are drawn on that fixed scale rather than one fitted to the data.
        leftAxis.setAxisMaxValue(400f);
        leftAxis.setDrawGridLines(false);
        leftAxis.setEnabled(false);
        leftAxis.setAxisMinValue(0f);
        XAxis xAxis = curveChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // X values are read as seconds and shown as minutes and seconds: 125 gives 2 minutes and 5
        // seconds, so the label is 02:05. Minutes above 99 are printed without a cap.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int mineute = (int) (value / 60);
                int second = (int) (value % 60);
                String string = padTwoDigits(mineute) + ":" + padTwoDigits(second);

                return string;
            }
        });
        xAxis.setTextSize(12);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(Color.WHITE);
        xAxis.setAxisLineWidth(1.0f);
        xAxis.setEnabled(true);
        // Keeps the first and last x labels inside the chart instead of letting them be cut at the
        // edges.
        xAxis.setAvoidFirstLastClipping(true);
    }

    /**
     * A nonzero code only shows the message with the code appended. Otherwise it fills the header
     * texts and image, loads the second page into the web view, seeds planState and hands the node
     * list to the tool adapter.
     */
    public void onEventMainThread(HomeGetBookDetail getBookDetail) {
        if (getBookDetail != null) {
            Log.e("dd", "onEventMainThread: ");
            if (getBookDetail.code != 0) {
                ToastUtils.show(this, getBookDetail.message + getBookDetail.code);
            } else {
                HomeGetBookDetail.HomeGetBookDetailData data = getBookDetail.getData();
                Log.e("dd", "onEventMainThread: 1" + data.toString());
                picUrl = data.getImage();
                bitmapUtils.display(picImage, data.getImage());
                cookNameText.setText(data.getName());
                contentText.setText("\t" + data.getIntroduction());
                timeText.setText(data.getTime());
                tasteText.setText(data.getTaste());
                craftText.setText(data.getCraft());
                foodNameText.setText(data.getName());
                planState = data.getIsEntryPlan();
                detailNote = data.getIntroduction();
                webView.loadUrl(data.getSecondPageUrl());
                bookDetails = data.getNodes();
                toolAdapter.setBookDetails(bookDetails);
                Log.e("dd", "onEventMainThread: 1error");
            }
        }
    }

    /**
     * Builds the chart and pager from a successful curve reply. commonPoint is a comma separated
     * list of temperatures for the dashed line, and the nodes give the scatter points, the pager
     * images and the tip labels. At least one node is assumed, since the first label is shown
     * straight away.
     */
    public void onEventMainThread(HomeGetCookCurve homeGetCookCurve) {
        if (homeGetCookCurve != null) {
            Log.e("dd", "onEventMainThread: ");
            if (homeGetCookCurve.code != 0) {
                ToastUtils.show(this, homeGetCookCurve.message + homeGetCookCurve.code);
            } else {
                String[] cooktime = homeGetCookCurve.getCookCurveData().getCommonPoint().split(",");
                cookCurves = homeGetCookCurve.getCookCurveData().getNodes();
                Log.e("dd", "onEventMainThread: curve");
                setupCurveChart(cooktime, cookCurves);
                curvePagerAdapter.setCurves(cookCurves);
                curveLabels = new String[cookCurves.size()];
                for (int i = 0; i < cookCurves.size(); i++) {
                    curveLabels[i] = cookCurves.get(i).getTip();
                }
                tipText.setText(curveLabels[0]);
                Log.e("dd", "onEventMainThread: 2error");
            }
        }
    }

    /**
     * A nonzero code shows the message. Otherwise a result of 0 marks the book as planned, so the
     * next share popup shows the plan box checked.
     */
    public void onEventMainThread(CookSubmitPlan cookSubmitPlan) {
        if (cookSubmitPlan != null) {
            Log.e("dd", "onEventMainThread: ");
            if (cookSubmitPlan.code != 0) {
                ToastUtils.show(this, cookSubmitPlan.message + cookSubmitPlan.code);
            } else {
                // Result 0 means the plan was added; a cancel answers with
                // CookDelCookbookPlanByCookbookID below.
                if (cookSubmitPlan.getSubmitPlanData().getResult() == 0) {
                    ToastUtils.show(this, "加入计划");
                    planState = 1;
                }
            }
        }
    }

    /**
     * A successful cancel resets planState to 0, so the next share popup starts with the plan box
     * unchecked; a nonzero code shows the message and leaves planState as it was.
     */
    public void onEventMainThread(CookDelCookbookPlanByCookbookID delPlan) {
        if (delPlan.code != 0) {
            ToastUtils.show(this, delPlan.message + delPlan.code);
        } else {
            ToastUtils.show(this, "取消计划");
            planState = 0;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_cookbookdetail_layout1_tablayout_back:
                finish();
                break;

            // A fresh share view is inflated on each tap, so the plan box always reflects the
            // current planState. The popup is 350 by 350 pixels and drops down from the share
            // button.
            case R.id.activity_cookbookdetail_layout1_tablayout_share:
                initShareView();
                sharePopup = new PopupWindow(shareView, 350, 350, true);
                sharePopup.setFocusable(true);
                sharePopup.setOutsideTouchable(true);
                sharePopup.setBackgroundDrawable(getResources().getDrawable(R.mipmap.popup));
                sharePopup.showAsDropDown(v, 0, 0);
                sharePopup.update();
                break;

            // The arrows move curveIndex by one within the node range and keep the tip text, the
            // pager page and the chart in step. moveViewToX scrolls the chart so its left edge
            // sits at the node's time point.
            case R.id.activity_cookbookdetail_layout3_ivLeft:
                if (curveIndex != 0) {
                    curveIndex--;
                    tipText.setText(curveLabels[curveIndex]);
                    curvePager.setCurrentItem(curveIndex);
                    curveChart.moveViewToX(cookCurves.get(curveIndex).getTimePoint());
                }
                break;

            case R.id.activity_cookbookdetail_layout3_ivRight:
                if (curveIndex < curveViews.size() - 1) {
                    curveIndex++;
                    tipText.setText(curveLabels[curveIndex]);
                    curvePager.setCurrentItem(curveIndex);
                    curveChart.moveViewToX(cookCurves.get(curveIndex).getTimePoint());
                }
                break;

            // Without a token the login screen opens with request code 101, and onActivityResult
            // starts the scan on success. With a token the search animation shows, Bluetooth is
            // requested if it is off, and a scan starts.
            case R.id.activity_cookbookdetail_ivFloat:
                if (UserPrefrences.getToken(this) == null || TextUtils.isEmpty(UserPrefrences.getToken(this))) {
                    startActivityForResult(new Intent(CookBookDetailActivity.this, SmartLoginActivity.class), 101);
                } else {

                    animImage.setVisibility(View.VISIBLE);
                    animDrawable.start();
                    if (!bluetoothAdapter.isEnabled()) {
                        if (!bluetoothAdapter.isEnabled()) {
                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BLUETOOTH);
                        }
                    }
                    // The scan starts even while the enable request is still pending; a cancelled
                    // request finishes the activity in onActivityResult.
                    toggleLeScan(true);
                    // This timer runs alongside the stop that toggleLeScan posts. After
                    // SCAN_TIMEOUT_MILLIS it also hides the animation and shows a toast when the
                    // device list is still empty.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animImage.setVisibility(View.INVISIBLE);
                            animDrawable.stop();
                            if (deviceAdapter.getCount() == 0) {
                                ToastUtils.show(CookBookDetailActivity.this, "请确认锅已开机");
                            }
                        }
                    }, SCAN_TIMEOUT_MILLIS);
                }
                break;
        }
    }

    /**
     * Wires the click listeners, the web view and both adapters, then checks for Bluetooth LE. If
     * the feature or the adapter is missing, it shows a toast and finishes, returning before or
     * without assigning a usable bluetoothAdapter.
     */
    public void setupViews() {
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        floatImage.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        // JavaScript is enabled for the second page whose url comes with the detail reply.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            // 当一个Activty去打开别的网页时，如果不想跳转到自己的浏览器上，那么必须加上它
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true; // 这里要注意，必须要return true
            }
        });

        toolAdapter = new CookBookToolAdapter();
        toolListView.setAdapter(toolAdapter);
        toolListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        //=========== curve===============
        curvePagerAdapter = new CurvePagerAdapter();

        curvePager.setAdapter(curvePagerAdapter);

        curvePager.addOnPageChangeListener(new CurvePageChangeListener(this));

        // ------------ bluetooth --------------------------------
        handler = new Handler();

        // Use this check to determine whether BLE is supported on the device.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Initializes a Bluetooth adapter.  For API level 18 and above, get a reference to
        // BluetoothAdapter through BluetoothManager.
        final BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        // Checks if Bluetooth is supported on the device.
        if (bluetoothAdapter == null) {
            Toast.makeText(this, R.string.error_bluetooth_not_supported, Toast.LENGTH_SHORT)
                    .show();
            finish();
            return;
        }

    }

    /**
     * Inflates the share layout with a plan box and a share box. The plan box is set from
     * planState before its listener is attached, so that initial setChecked does not send a plan
     * request.
     */
    public void initShareView() {// 弹出分享页面
        shareView = LayoutInflater.from(this).inflate(R.layout.layout_share, null);
        CheckBox cbPlan = (CheckBox) shareView.findViewById(R.id.layout_share_cbPlan);
        CheckBox cbShare = (CheckBox) shareView.findViewById(R.id.layout_share_cbShare);
        if (planState == 0) {
            cbPlan.setChecked(false);
        } else {
            cbPlan.setChecked(true);
        }
        cbPlan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking without a token shows a toast and opens login with request code 100;
                // onActivityResult then submits the plan if login succeeds. With a token, today's
                // plan is submitted at once. Unchecking sends a cancel only when a token exists,
                // and setChecked with the box's current value does not fire this listener again.
                if (isChecked) {
                    if (UserPrefrences.getToken(CookBookDetailActivity.this) == null || TextUtils.isEmpty(UserPrefrences.getToken(CookBookDetailActivity.this))) {
                        ToastUtils.show(CookBookDetailActivity.this, "请先登录");
                        startActivityForResult(new Intent(CookBookDetailActivity.this, SmartLoginActivity.class), 100);
                    } else {
                        buttonView.setChecked(true);
                        CookHttpClient.submitPlan(CookBookDetailActivity.this, UserPrefrences.getToken(CookBookDetailActivity.this), cookbookId, today());
                    }
                } else {
                    buttonView.setChecked(false);
                    if (UserPrefrences.getToken(CookBookDetailActivity.this) != null && !TextUtils.isEmpty(UserPrefrences.getToken(CookBookDetailActivity.this))) {
                        CookHttpClient.delCookbookPlanByCookbookID(CookBookDetailActivity.this, UserPrefrences.getToken(CookBookDetailActivity.this), cookbookId, today());
                    }
                }
            }
        });
        cbShare.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Shares the introduction text and image url from the detail reply; unchecking
                // only keeps the box clear.
                if (isChecked) {
                    SocialUtils.setShare(CookBookDetailActivity.this, detailNote, picUrl);
                } else {
                    buttonView.setChecked(false);
                }
            }
        });
    }

    /**
     * Combines the dashed line of commonPoint values with the node scatter points, limits the
     * visible window, and links chart dragging to the pager and tip text.
     */
    private void setupCurveChart(String[] cookTime, final List<Common.CookCurve> cookCurves) {
        final CombinedData data = new CombinedData();

        data.setData(buildLineData(cookTime));
        data.setData(buildScatterData(cookCurves));

        curveChart.setData(data);
        data.notifyDataChanged();
        curveChart.notifyDataSetChanged();
        // Shows at most 30 x units at once. Because the formatter reads x as seconds, that is half
        // a minute, so longer curves scroll sideways.
        curveChart.setVisibleXRangeMaximum(30);
        curveChart.setHorizontalScrollBarEnabled(true);
        curveChart.invalidate();

        curveChart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartLongPressed(MotionEvent me) {

            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {

            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {

            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

            }

            // After a drag, the first node whose time point lies strictly inside the visible x
            // range is shown in the pager and the tip text. With a window of 40 to 70, a node at
            // 55 is picked but one at exactly 40 is not. curveIndex is changed only by the arrow
            // buttons.
            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {
                int curveTime1 = (int) curveChart.getLowestVisibleX();
                int curveTime2 = (int) curveChart.getHighestVisibleX();
                // Midpoint of the visible window plus one: a window of 40 to 70 gives 56.
                int curveTime = (curveTime1 + curveTime2) / 2 + 1;
                System.out.println("curveTime:" + curveTime);
                //滑动图表时，viewpager对应改变
                for (int i = 0; i < cookCurves.size(); i++) {
                    if (cookCurves.get(i).getTimePoint() > curveTime1 && cookCurves.get(i).getTimePoint() < curveTime2) {
                        curvePager.setCurrentItem(i);
                        tipText.setText(curveLabels[i]);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Samples every fifth value and uses its array index as the x value, so 12 values give points
     * at x 0, 5 and 10 from info[0], info[5] and info[10]. A value that is not a number makes
     * Float.parseFloat throw NumberFormatException.
     */
    private LineData buildLineData(String[] info) {
        LineData d = new LineData();

        ArrayList<Entry> entries = new ArrayList<Entry>();

        for (int i = 0; i < info.length; i = i + 5) {
            //进行分段折线显示
            entries.add(new Entry(i, Float.parseFloat(info[i])));
        }

        // The set is drawn as a dashed white cubic curve with no circles, value labels or
        // highlight colour, against the left axis range.
        LineDataSet set = new LineDataSet(entries, null);
        set.setDrawCircles(false);
        set.setLineWidth(1f);
        set.setValueTextColor(Color.WHITE);
        set.setHighLightColor(0);
        set.enableDashedLine(10f, 5f, 0f);
        set.setColor(Color.WHITE);
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setDrawValues(false);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.addDataSet(set);

        return d;
    }

    /**
     * Adds one white circle per node, in node order, at x equal to the node's time point and y
     * equal to its temperature, with its value drawn.
     */
    protected ScatterData buildScatterData(List<Common.CookCurve> cookCurves) {
        ScatterData d = new ScatterData();
        ArrayList<Entry> entries2 = new ArrayList<Entry>();
        for (int i = 0; i < cookCurves.size(); i++) {
            entries2.add(new Entry(cookCurves.get(i).getTimePoint(), cookCurves.get(i).getTemperature()));
        }
        ScatterDataSet set2 = new ScatterDataSet(entries2, null);
        set2.setColor(Color.WHITE);
        set2.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set2.setScatterShapeSize(5f);
        set2.setDrawValues(true);
        set2.setValueTextSize(10f);
        set2.setValueTextColor(Color.WHITE);
        d.addDataSet(set2);
        return d;
    }

    /**
     * Reads the string as pairs of hex digits of either case; a trailing odd character is ignored.
     * "1AFF" gives {0x1A, (byte) 0xFF}.
     */
    public static byte[] hexToBytes(String hexString) {
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        char[] chars = hexString.toCharArray();
        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            result[i] = (byte) (hexDigitValue(chars[pos]) << 4 | hexDigitValue(chars[pos + 1]));
        }
        return result;
    }

    /**
     * Upper-cases the character and returns its position in the digit string, so 'f' and 'F' both
     * give 15.
     */
    private static byte hexDigitValue(char hexChar) {
        return (byte) "0123456789ABCDEF".indexOf(Character.toUpperCase(hexChar));
    }

    /**
     * Formats seconds as mm:ss below one hour and hh:mm:ss from one hour on, clamping at 99:59:59
     * once the hours pass 99. Zero or a negative value gives 00:00. For 3725 seconds the minutes
     * are 62, so hour is 1, minute is 2 and second is 3725 - 3600 - 120 = 5, giving 01:02:05; 59
     * gives 00:59.
     */
    public static String formatDuration(int second) {

        String timestamp = "";
        if (second <= 0) {
            timestamp = "00:00";
        } else {
            int minute = second / 60;
            if (minute < 60) {
                second = second % 60;
                timestamp = padTwoDigits(minute) + ":" + padTwoDigits(second);
            } else {
                int hour = minute / 60;
                if (hour > 99) {
                    timestamp = "99:59:59";
                } else {
                    minute = minute % 60;
                    second = second - hour * 3600 - minute * 60;
                    timestamp = padTwoDigits(hour) + ":" + padTwoDigits(minute) + ":" + padTwoDigits(second);
                }
            }
        }
        return timestamp;
    }

    /**
     * Reads two minute digits at the start and two second digits at positions 3 and 4, ignoring
     * the character between them: "03:05" gives (3 * 60 + 5) * 1000 = 185000 ms. A string shorter
     * than five characters throws StringIndexOutOfBoundsException, and non-digit fields throw
     * NumberFormatException.
     */
    public static long durationToMillis(String timeChar) {
        // "03:05"
        Log.e("dd", "timeToSec: " + Long.parseLong(timeChar.substring(0, 2)) + "fff" + Long.parseLong(timeChar.substring(3, 5)));
        long temp = (Long.parseLong(timeChar.substring(0, 2)) * 60 + Long.parseLong(timeChar.substring(3, 5))) * 1000;
        Log.e("dd", "timeToSec: " + temp);

        return temp;
    }

    /**
     * Adds a leading zero only for 0 to 9: 7 gives 07, 12 stays 12, and -3 stays -3.
     */
    public static String padTwoDigits(int arg) {
        if (arg >= 0 && arg < 10) {
            return "0" + Integer.toString(arg);
        } else {
            return "" + arg;
        }
    }

    /** The plan day the old screen meant: today, as the plan calendar writes it. */
    private static String today() {
        // The pattern gives a four-digit year, month and day joined by dashes, in the device's
        // default time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts with a new, empty device list. onPause stops the scan and clears the
        // list.
        deviceAdapter = new DeviceListAdapter();
    }

    /**
     * A cancelled request 1 ends the screen. Request 100 with RESULT_OK finishes the plan add that
     * the share box started before login. Request 101 with RESULT_OK repeats the scan start of the
     * float image after login.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ENABLE_BLUETOOTH && resultCode == Activity.RESULT_CANCELED) {
            finish();
            return;
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            CookHttpClient.submitPlan(this, UserPrefrences.getToken(this), cookbookId, today());
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            animImage.setVisibility(View.VISIBLE);
            animDrawable.start();
            if (!bluetoothAdapter.isEnabled()) {
                if (!bluetoothAdapter.isEnabled()) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BLUETOOTH);
                }
            }
            toggleLeScan(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    animImage.setVisibility(View.INVISIBLE);
                    animDrawable.stop();
                    if (deviceAdapter.getCount() == 0) {
                        ToastUtils.show(CookBookDetailActivity.this, "请确认锅已开机");
                    }
                }
            }, SCAN_TIMEOUT_MILLIS);

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the scan first so no more results are added, then drops the devices found so far.
        toggleLeScan(false);
        Log.e("dd", "onPause: 1");
        deviceAdapter.clearDevices();
        Log.e("dd", "onPause: 2");
    }

    /**
     * Enabling posts a stop after SCAN_TIMEOUT_MILLIS on the activity handler and then starts the
     * scan, so each start carries its own timed stop. Disabling stops at once. The timed stop also
     * hides the animation and shows a toast when no device was found.
     */
    private void toggleLeScan(boolean enable) {
        if (enable) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scanning = false;
                    bluetoothAdapter.stopLeScan(leScanCallback);
                    animImage.setVisibility(View.GONE);
                    animDrawable.stop();
                    if (deviceAdapter.getCount() == 0) {
                        ToastUtils.show(CookBookDetailActivity.this, "请确认锅已开机");
                    }
                }
            }, SCAN_TIMEOUT_MILLIS);
            scanning = true;
            bluetoothAdapter.startLeScan(leScanCallback);
        } else {
            scanning = false;
            bluetoothAdapter.stopLeScan(leScanCallback);
        }
    }

    BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Scan results arrive off the UI thread, so the device list is only touched on the UI
            // thread. The first result while scanning stops the scan, and the intent is then
            // built on a separate thread by a single worker.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!scanning) {
                        return;
                    }
                    deviceAdapter.addDevice(device);
                    toggleLeScan(false);
                    // The launched session uses the first device in the list.
                    final BluetoothDevice firstDevice = deviceAdapter.getDevice(0);
                    CookBookDetailActivity.this.worker = new Thread() {
                        public void run() {
                            Intent intent = new Intent(CookBookDetailActivity.this, CookActivity.class);
                            String name = firstDevice.getName();
                            // The address text is read as bytes. In the usual colon separated
                            // form, indexes 6 to 16 used below are the hex characters of the last
                            // four octets, skipping the colons at 8, 11 and 14.
                            byte[] temp = firstDevice.getAddress().getBytes();
                            // Sums the eight character codes and keeps the low eight bits, giving
                            // a value from 0 to 255.
                            int addressTemp = (temp[6] + temp[7] + temp[9] + temp[10] + temp[12] + temp[13] + temp[15] + temp[16]) & 255;
                            if (temp != null && temp.length > 0) {
                                // Values 1 to 15 become value - 240, values 16 to 255 become value
                                // - 256, and 0 is left as is. So 5 gives -235, which the byte cast
                                // below turns into 21, while 200 gives -56, whose byte is 200
                                // again. The int itself goes out as the addressTemp extra.
                                if (addressTemp > 0 && addressTemp < 16) {
                                    addressTemp = -240 + addressTemp;
                                } else if (addressTemp > 15 || addressTemp < 0) {
                                    addressTemp = addressTemp - 256;
                                }
                                // The derived value is the third of the six bytes sent as the bt
                                // extra.
                                byte[] bt = new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) addressTemp, 0x0A, 0x00, (byte) 0xFF};
                                intent.putExtra("bt", bt);
                                // Time of the book node at curveIndex. An empty value becomes
                                // 00:00, a value whose characters 3 and 4 are 00 becomes empty (as
                                // with 05:00), and another value such as 05:30 is passed as is. A
                                // nonempty value shorter than five characters throws
                                // StringIndexOutOfBoundsException.
                                String infoTime = bookDetails.get(curveIndex).getTime();
                                if (infoTime.equals("")||infoTime.length()==0){
                                    infoTime = "00:00";
                                }else if (infoTime.substring(3,5).equals("00")){
                                    infoTime ="";
                                }
                                intent.putExtra("infoTime", infoTime);//待优化
                                intent.putExtra("infoContent", bookDetails.get(curveIndex).getName());//待优化
                                intent.putExtra("infoPic", bookDetails.get(curveIndex).getPic());
                                intent.putExtra("addressTemp", addressTemp);
                            }
                            // The node count is sent as a string; the same count also goes out as
                            // STAGESUM below.
                            intent.putExtra(QUNAGTITY, String.valueOf(cookCurves.size()));//分段信息数量（非零）
                            intent.putExtra("recipeId", String.valueOf(cookbookId));
                            // Takes the tip up to the first plus sign, turns the minute mark 分
                            // into a colon, drops the second mark 秒, and doubles the seconds: a
                            // tip of 3分15秒 gives 3:30 with the minutes left unpadded. A tip
                            // without a minute mark leaves no second field, and indexing it
                            // throws.
                            String[] cooktimes = cookCurves.get(curveIndex).getTip().split("\\+")[0].replace("分", ":").replace("秒", "").split(":");
                            String cookTime = cooktimes[0] + ":" + padTwoDigits(Integer.parseInt(cooktimes[1]) * 2);
                            intent.putExtra("cookTime", cookTime);//总定时 1小时以内"xx:xx"格式字符串：分-秒
                            // T0, Tn and T_TEMP all carry the target temperature of the node at
                            // curveIndex, the first two converted to strings.
                            intent.putExtra(T0, String.valueOf(cookCurves.get(curveIndex).getTargetTemperature()));//第一段目标温度
                            intent.putExtra(Tn, String.valueOf(cookCurves.get(curveIndex).getTargetTemperature()));//第一段目标温度
                            intent.putExtra(T_TEMP, cookCurves.get(curveIndex).getTargetTemperature());//第一段目标温度
                            intent.putExtra(STAGE, "1");//阶段数（从1开始）
                            intent.putExtra(STAGEPART, "1");//阶段段数（从1开始）
                            intent.putExtra(STAGESUM2, "1");//阶段段数和（大于下一阶段的所有阶段段数之和）
                            intent.putExtra(STAGESUM, String.valueOf(cookCurves.size()));//阶段段数之和
                            // BluetoothDevice is Parcelable, so the device object itself goes out
                            // as an extra.
                            intent.putExtra(BLUETOOTH, firstDevice);
                            startActivity(intent);
                        }
                    };
                    CookBookDetailActivity.this.worker.start();
                }
            });
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Lists the book nodes with an image and a name, reading the activity's bookDetails directly.
     * Replacing that list through setBookDetails and notifying is what refreshes the rows.
     */
    public class CookBookToolAdapter extends BaseAdapter {
        BitmapUtils bitmapUtils = new BitmapUtils(CookBookDetailActivity.this);

        public void setBookDetails(List<Common.BookDetail> bookDetailList) {
            bookDetails = bookDetailList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return bookDetails.size();
        }

        @Override

        public Object getItem(int position) {
            return bookDetails.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ToolViewHolder mHolder;

            // Rows are inflated once and then reused through a holder kept in the view's tag; the
            // image and name are set on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(CookBookDetailActivity.this).inflate(R.layout.activity_cookbookdetail_tool, null);
                mHolder = new ToolViewHolder();
                mHolder.toolImage = (ImageView) convertView.findViewById(R.id.activity_cookbookdetail_layout1_listview_ivPic);
                mHolder.toolName = (TextView) convertView.findViewById(R.id.activity_cookbookdetail_layout1_listview_tvTool);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ToolViewHolder) convertView.getTag();
            }
            bitmapUtils.display(mHolder.toolImage, bookDetails.get(position).getPic());
            mHolder.toolName.setText(bookDetails.get(position).getName());
            return convertView;
        }

        class ToolViewHolder {
            ImageView toolImage;
            TextView toolName;
        }
    }

    /**
     * Pages over curveViews, whose image views are all built up front in setCurves. Each page
     * object is the view itself, which is why isViewFromObject compares by identity.
     */
    private class CurvePagerAdapter extends PagerAdapter {
        private BitmapUtils bitmapUtils = new BitmapUtils(CookBookDetailActivity.this);

        public CurvePagerAdapter() {
            super();
        }

        /**
         * Appends one full-size, stretched image per node in node order, so page i shows node i's
         * picture; views already in the list are kept.
         */
        public void setCurves(List<Common.CookCurve> curveList) {
            for (Common.CookCurve i : curveList) {

                ImageView img = new ImageView(CookBookDetailActivity.this);
                bitmapUtils.display(img, i.getPic());
                img.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
                img.setScaleType(ImageView.ScaleType.FIT_XY);
                curveViews.add(img);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return curveViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * Adds the prebuilt view for the position and returns it as the page key. destroyItem
         * removes the same view, so it can be added again later.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(curveViews.get(position));
            return curveViews.get(position);

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(curveViews.get(position));

        }
    }

    /**
     * Holds the scanned devices in discovery order, with a device added only once when it equals
     * one already held. The scan callback uses addDevice, getDevice and getCount, and getView
     * renders a name and address row.
     */
    class DeviceListAdapter extends BaseAdapter {
        private ArrayList<BluetoothDevice> devices;
        private LayoutInflater inflater;

        public DeviceListAdapter() {
            super();
            devices = new ArrayList<BluetoothDevice>();
            inflater = getLayoutInflater();
        }

        public void addDevice(BluetoothDevice device) {
            if (!devices.contains(device)) {
                devices.add(device);
            }
        }

        public BluetoothDevice getDevice(int position) {
            return devices.get(position);
        }

        public void clearDevices() {
            devices.clear();
        }

        @Override
        public int getCount() {
            return devices.size();
        }

        @Override
        public Object getItem(int i) {
            return devices.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            DeviceViewHolder viewHolder;
            // General ListView optimization code.
            if (view == null) {
                view = inflater.inflate(R.layout.listitem_device, null);
                viewHolder = new DeviceViewHolder();
                viewHolder.addressText = (TextView) view.findViewById(R.id.device_address);
                viewHolder.nameText = (TextView) view.findViewById(R.id.device_name);
                view.setTag(viewHolder);
            } else {
                viewHolder = (DeviceViewHolder) view.getTag();
            }

            BluetoothDevice device = devices.get(i);
            final String deviceName = device.getName();
            // A missing or empty name shows the unknown device string instead.
            if (deviceName != null && deviceName.length() > 0)
                viewHolder.nameText.setText(deviceName);
            else
                viewHolder.nameText.setText(R.string.unknown_device);
            viewHolder.addressText.setText(device.getAddress());
            return view;
        }
    }

    /**
     * Caches the address and name text views of a device row in the row's tag.
     */
    static class DeviceViewHolder {
        TextView addressText;
        TextView nameText;
    }
}
