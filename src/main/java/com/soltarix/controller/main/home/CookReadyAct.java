/*
 * Loads every temperature curve for one cookbook, draws them on a combined line-and-scatter chart,
 * and lists them so the user can pick one. Picking a row either deletes a custom curve or submits
 * the picked one, and each successful reply triggers a fresh getAllCurve. The reply then redraws
 * both the chart and the list from the same node list, so list position, chart dataset index and
 * the colour arrays all line up. The cook button makes sure Bluetooth is on, then runs a BLE scan
 * for SCAN_PERIOD and collects devices whose name starts with "AS_POT". When the scan period ends
 * it shows a no-device popup, opens Cooker2Act directly for a single device, or shows a picker
 * when several are found.
 */
package com.soltarix.controller.main.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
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
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.StoreShopAct;
import com.soltarix.controller.main.cooker.Cooker2Act;
import com.soltarix.http.CookHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.CookDeleteCustomCurve;
import com.soltarix.model.CookGetAllCurve;
import com.soltarix.model.CookSubmitCustomCurveNoEdit;
import com.soltarix.util.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 烹饪准备界面
 */

public class CookReadyAct extends BaseEventActivity implements View.OnClickListener {
    /**
     * The annotated views stay null until x.view().inject runs in onCreate, so nothing may touch
     * them earlier.
     */
    @ViewInject(R.id.act_cookready_tablayout_back)
    private ImageButton ibBack;

    @ViewInject(R.id.act_cookready_chart)
    private CombinedChart mChart;
    @ViewInject(R.id.act_cookready_btnCook)
    private Button btnCook;

    @ViewInject(R.id.act_cookready_ivAnim)
    private ImageView ivAnim;
    @ViewInject(R.id.act_cookready_lv)
    private ListView lv;
    @ViewInject(R.id.act_cookready_layoutAnim)
    private RelativeLayout layoutAnim;
    private MyAdapter mMyAdapter;

    /**
     * These three arrays are indexed by a curve's list position, as are curveColors in the chart
     * builders. That keeps a row's background, label image and text colour matched to its line
     * colour in the chart; each array has ten entries.
     */
    private int[] curveHeads = {R.mipmap.place, R.mipmap.headcolor, R.mipmap.color1, R.mipmap.color2, R.mipmap.color3, R.mipmap.color4, R.mipmap.color5, R.mipmap.color7, R.mipmap.color7, R.mipmap.color8};
    private String[] curveColors = {"#333333", "#ff4c15", "#cb80ff", "#ea68a2", "#ffa14e", "#2edba0", "#9cdb2e", "#ddee21", "#64cbed", "#6f4eff"};
    private int[] curveLabel = {R.mipmap.curve02, R.mipmap.curve01, R.mipmap.curve05, R.mipmap.curve03, R.mipmap.curve04, R.mipmap.curve06, R.mipmap.curve07, R.mipmap.curve08, R.mipmap.curve10, R.mipmap.curve09};
    /**
     * Replaced wholesale by MyAdapter.setList with the server's node list. The row click handler
     * then rewrites the type of every element in place.
     */
    private List<Common.CookCurveLine> mCurveLines = new ArrayList<>();
    /**
     * Read from the launching intent, defaulting to 0. It is sent with every getAllCurve request
     * and forwarded to Cooker2Act.
     */
    private int cookbookId;
    private String cookName;
    /**
     * Set while binding any type-2 row whose cooking record id is non-zero. It is used as the
     * record to delete when row 0 is picked.
     */
    private int defaultCookingRecordId;

    private BluetoothAdapter mBluetoothAdapter;
    /**
     * True between startLeScan and stopLeScan. The device-selection paths check it so they stop a
     * scan that is still running before leaving the screen.
     */
    private boolean mScanning;
    private Handler mHandler;
    /**
     * Recreated in every onResume and emptied in onPause. The scan callback reads this field when
     * it runs, so devices always land in the current instance.
     */
    private LeDeviceListAdapter mLeDeviceListAdapter;
    /**
     * Matched in onActivityResult to recognise the system Bluetooth-enable request.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    // Stops scanning after 4.8 seconds.
    private static final long SCAN_PERIOD = 4800;

    /**
     * Taken from ivAnim's background in initView, then started and stopped around each scan.
     */
    private AnimationDrawable anim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_cookready);
        // Injection has to happen before initView, which immediately dereferences the injected
        // buttons, chart and list.
        x.view().inject(this);

        initView();
    }


    /**
     * Checks for BLE support first, then for an adapter, and finishes the activity if either is
     * missing. Only when both exist does it set up the chart, read the intent extras, prepare the
     * search animation and list, and fire the first curve request.
     */
    private void initView() {
        ibBack.setOnClickListener(this);
        btnCook.setOnClickListener(this);
        mHandler = new Handler();

        // Use this check to determine whether BLE is supported on the device. Then you can
        // selectively disable BLE-related features.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            finish();
            // Returning here keeps the finishing activity from touching the Bluetooth service or
            // the views.
            return;
        }

        // Initializes a Bluetooth adapter.  For API level 18 and above, get a reference to
        // BluetoothAdapter through BluetoothManager.
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        Log.e("dd", "initView: initBLE");
        // Checks if Bluetooth is supported on the device.
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.error_bluetooth_not_supported, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // The chart is styled before any data arrives; init later supplies the data each time
            // the curve list is reloaded.
            initChart();
            if (getIntent() != null) {
                cookbookId = getIntent().getIntExtra("cookbookId", 0);
                cookName = getIntent().getStringExtra("cookName");
            }
            ivAnim.setBackgroundResource(R.drawable.animation_search);
            ivAnim.setVisibility(View.INVISIBLE);
            // The cast relies on the drawable assigned just above being an animation list. The
            // animation is kept invisible until a scan starts.
            anim = (AnimationDrawable) ivAnim.getBackground();
            mMyAdapter = new MyAdapter();
            lv.setAdapter(mMyAdapter);

            // The reply arrives as a CookGetAllCurve event. The same call with the same fixed
            // arguments is repeated after a delete or submit succeeds, so both the chart and the
            // list refresh after either change.
            CookHttpClient.getAllCurve(CookReadyAct.this, UserPrefrences.getToken(CookReadyAct.this), cookbookId, "", 1, 1, 1, "", "");

        }


    }

    /**
     * 获取了全部的曲线
     */
    public void onEventMainThread(CookGetAllCurve event) {
        // A code of 0 means success. Any other code shows the server message with the code
        // appended, e.g. message "fail" and code 3 show "fail3".
        if (event == null) {
            return;
        }
        Log.e("dd", "onEventMainThread:        CookGetAllCurve");
        int code = event.code;
        if (code != 0) {
            // 出错
            ToastUtils.show(CookReadyAct.this, event.message + event.code);
        } else {
            // 得到的数据
            init(event.getData().getNodes());
            mMyAdapter.setList(event.getData().getNodes());

        }
    }

    /**
     * 删除自定义曲线
     */
    public void onEventMainThread(CookDeleteCustomCurve event) {
        // On success nothing is read from the reply; a full reload of the curves rebuilds the
        // chart and the list with the new state.
        if (event == null) {
            return;
        }
        Log.e("dd", "onEventMainThread:        CookDeleteCustomCurve");
        int code = event.code;
        if (code != 0) {
            // 出错
            ToastUtils.show(CookReadyAct.this, event.message + event.code);
        } else {
            // 得到的数据     更新数据
            CookHttpClient.getAllCurve(CookReadyAct.this, UserPrefrences.getToken(CookReadyAct.this), cookbookId, "", 1, 1, 1, "", "");

        }
    }

    /**
     * 不编辑自定义曲线
     */
    public void onEventMainThread(CookSubmitCustomCurveNoEdit event) {
        // Handled like the delete reply: success only triggers a reload through getAllCurve, which
        // redraws everything.
        if (event == null) {
            return;
        }
        Log.e("dd", "onEventMainThread:        CookSubmitCustomCurveNoEdit");
        int code = event.code;
        if (code != 0) {
            // 出错
            ToastUtils.show(CookReadyAct.this, event.message + event.code);
        } else {
            // 得到的数据
            CookHttpClient.getAllCurve(CookReadyAct.this, UserPrefrences.getToken(CookReadyAct.this), cookbookId, "", 1, 1, 1, "", "");


        }
    }


    /**
     * Horizontal dragging is allowed but zoom is off. Because of that, the visible x window chosen
     * in init is the only way wide curves fit on screen.
     */
    private void initChart() {

        mChart.setNoDataText("");
        mChart.setDescription("");

        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);
        mChart.setHighlightFullBarEnabled(false);

        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);//右划左划
        mChart.setScaleEnabled(false);//放大缩小

        // 先画折线，再画散点
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        // 值的标识
        Legend l = mChart.getLegend();
        l.setWordWrapEnabled(false);
        l.setEnabled(false);//不显示标识
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);//显示的位置


        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTextColor(Color.parseColor("#999999"));
        // The left axis always spans 0 to 300 whatever the data holds. The right axis is disabled,
        // so every dataset is bound to the left one.
        leftAxis.setAxisMaxValue(300f);
        leftAxis.setDrawGridLines(false);//取消Y轴的网格线
        leftAxis.setAxisLineColor(Color.WHITE);//Y轴
        leftAxis.setAxisLineWidth(0);
        leftAxis.setEnabled(true);//Y轴显示
        leftAxis.setAxisMinValue(0f);
        leftAxis.setValueFormatter(new AxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, AxisBase axisBase) {

                // Labels drop the fraction by truncation, e.g. 150.7 shows as "150".
                return "" + ((int) v);
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new AxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // X values are treated as seconds and formatted by secToTime, e.g. 75 shows as
                // "01:15".
                return secToTime((int) value);
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });
        xAxis.setTextSize(12f);
        xAxis.setTextColor(Color.parseColor("#999999"));
        xAxis.setDrawGridLines(false);//取消X轴的网格线
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(Color.parseColor("#999999"));//X轴
        xAxis.setAxisLineWidth(1f);
        xAxis.setEnabled(true);
        xAxis.setAvoidFirstLastClipping(true);
    }

    /**
     * @param curveData 设置绘制内容
     */
    private void init(List<Common.CookCurveLine> curveData) {
        Log.e("dd", "init: ............" + curveData.size());
        CombinedData data = new CombinedData();
        data.setData(generateLineData(curveData));
        data.setData(generateScatterData(curveData));

        mChart.setData(data);
        // The data is refreshed first and the chart second, so the chart works from the newly set
        // datasets before its visible range is changed.
        data.notifyDataChanged();
        mChart.notifyDataSetChanged();

//每个屏幕显示多少条数据
        int curveRange = 40 - curveData.size() / 2 * 10;
        if (curveRange > 5) {
            mChart.setVisibleXRangeMaximum(curveRange);//设置当前视图下x轴数据的最大范围
        } else {
            mChart.setVisibleXRangeMaximum(5f);
        }

        mChart.setHorizontalScrollBarEnabled(true);
        mChart.invalidate();
    }

    /**
     * Each curve's common point string is split on commas, and each value's index becomes its x.
     * For example "20,35,50" gives the points (0,20), (1,35) and (2,50). An item that is not a
     * number, including the single empty item from an empty string, makes Float.parseFloat throw
     * NumberFormatException.
     */
    private LineData generateLineData(List<Common.CookCurveLine> curveData) {
        LineData d = new LineData();
        for (int pos = 0; pos < curveData.size(); pos++) {
            String[] guidePoints = curveData.get(pos).getCommonPoint().split(",");
            ArrayList<Entry> entries = new ArrayList<Entry>();
            for (int index = 0; index < guidePoints.length; index++) {
                entries.add(new Entry(index, Float.parseFloat(guidePoints[index])));
            }

            LineDataSet set = new LineDataSet(entries, null);

            set.setDrawCircles(false);
            set.setLineWidth(1f);
            set.setHighLightColor(0);

            // Type 1 is drawn thin in grey and type 2 is drawn at double width in the position's
            // colour. Any other type uses the position's colour at normal width.
            if (curveData.get(pos).getType() == 1) {
                set.setColor(Color.parseColor("#333333"));
            } else if (curveData.get(pos).getType() == 2) {

                set.setLineWidth(2f);
                set.setColor(Color.parseColor(curveColors[pos]));
            } else {
                set.setColor(Color.parseColor(curveColors[pos]));
            }

            // Point values are both hidden and given a transparent colour, so only the line itself
            // appears.
            set.setValueTextColor(Color.parseColor("#00000000"));
            set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set.setDrawValues(false);//每个点的值
            set.setAxisDependency(YAxis.AxisDependency.LEFT);
            d.addDataSet(set);
        }
        return d;
    }

    /**
     * Adds one dataset per curve that has step points, with x = step time and y = step
     * temperature. Curves with a null or empty step list add nothing, so scatter dataset indices
     * can differ from line dataset indices.
     */
    protected ScatterData generateScatterData(List<Common.CookCurveLine> curveData) {
        ScatterData d = new ScatterData();
        for (int pos = 0; pos < curveData.size(); pos++) {
            List<Common.CookCurve> guideCurves = curveData.get(pos).getStepPoint();//表头时间点
            if (guideCurves != null && guideCurves.size() > 0) {
                Log.e("dd", "..........generateScatterData: ..............." + guideCurves.size() + "...." + pos);
                ArrayList<Entry> entries = new ArrayList<Entry>();
                for (int index = 0; index < guideCurves.size(); index++) {
                    entries.add(new Entry(guideCurves.get(index).getStepTime(), guideCurves.get(index).getStepTemp()));
                }
                ScatterDataSet set = new ScatterDataSet(entries, null);
                set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);//交叉点形状
                set.setScatterShapeSize(5f);
                set.setDrawValues(true);//把值显示 到点上去
                set.setValueTextSize(10f);
                // Only a type-2 curve shows its step temperatures, in its own colour. The other
                // types keep the labels but colour them transparent.
                if (curveData.get(pos).getType() == 1) {
                    set.setColor(Color.parseColor("#333333"));
                    set.setValueTextColor(Color.parseColor("#00000000"));
                } else if (curveData.get(pos).getType() == 2) {
                    set.setColor(Color.parseColor(curveColors[pos]));
                    set.setValueTextColor(Color.parseColor(curveColors[pos]));

                } else {
                    set.setColor(Color.parseColor(curveColors[pos]));
                    set.setValueTextColor(Color.parseColor("#00000000"));
                }
                set.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
                        // Step labels are truncated to whole degrees, e.g. 180.6 shows as "180℃".
                        return (int) v + "℃";
                    }
                });
                d.addDataSet(set);
            }

        }

        return d;
    }

    /**
     * Zero or negative input gives "00:00", and under one hour gives mm:ss. For example 3725 gives
     * minute 62, hour 1, minute 2 and second 3725 - 3600 - 120 = 5, which shows as "01:02:05".
     * From 360000 seconds, where the hour passes 99, the result is capped at "99:59:59".
     */
    public static String secToTime(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0) return "00:00";
        else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                if (hour > 99) return "99:59:59";
                minute = minute % 60;
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    /**
     * Pads 0 to 9 with a leading zero, e.g. 7 gives "07". Values of 10 or more, and negative
     * values, are returned unpadded.
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_cookready_tablayout_back:
                onBackPressed();

                break;
            case R.id.act_cookready_btnCook:
                // With Bluetooth off, this only asks the system to enable it; the scan then starts
                // from onActivityResult. With Bluetooth on, it starts the scan and the search
                // animation, and decides what to do once the scan period ends.
                if (!mBluetoothAdapter.isEnabled()) {
                    if (!mBluetoothAdapter.isEnabled()) {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    }
                } else if (mBluetoothAdapter.isEnabled()) {
                    scanLeDevice(true);
                    layoutAnim.setVisibility(View.VISIBLE);

                    ivAnim.setVisibility(View.VISIBLE);
                    anim.start();
                    //设置音量
                    AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    // 设置音量，调整任何音频流的音量的方法，手机上的音乐、电话、警报、通知等声音的音量都可以通过这种方法调整
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, AudioManager.FLAG_PLAY_SOUND);
                    // Posted with the same SCAN_PERIOD as the stop in scanLeDevice, so the device
                    // count is read when the scan window closes. The mScanning checks below stop
                    // the scan only if it is still running.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            ivAnim.setVisibility(View.INVISIBLE);
                            layoutAnim.setVisibility(View.GONE);
                            anim.stop();

                            // No device opens the no-device popup anchored on the back button. The
                            // isFinishing check keeps a window from being shown on an activity
                            // that is closing.
                            if (mLeDeviceListAdapter.getCount() == 0) {
                                //无设备的;弹窗
                                if (!isFinishing()) {
                                    PopupWindowDevice mPopupWindowDevice = new PopupWindowDevice(CookReadyAct.this, ibBack);
                                }
                            } else if (mLeDeviceListAdapter.getCount() == 1) {
                                final BluetoothDevice device = mLeDeviceListAdapter.getDevice(0);
                                if (device == null) return;
                                final Intent intent = new Intent(CookReadyAct.this, Cooker2Act.class);
                                intent.putExtra("DEVICE_NAME", device.getName());
                                intent.putExtra("DEVICE_ADDRESS", device.getAddress());
                                intent.putExtra("cookbookId", cookbookId);
                                intent.putExtra("cookName", cookName);
                                if (mScanning) {
                                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                                    mScanning = false;
                                }

                                startActivity(intent);
                            } else if (mLeDeviceListAdapter.getCount() > 1) {
                                if (!isFinishing())
                                    new AlertDialog.Builder(CookReadyAct.this, 3)
                                            .setTitle("可连接设备")
                                            .setAdapter(mLeDeviceListAdapter, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    BluetoothDevice device = mLeDeviceListAdapter.getDevice(which);
                                                    if (device == null) return;
                                                    final Intent intent = new Intent(CookReadyAct.this, Cooker2Act.class);
                                                    intent.putExtra("DEVICE_NAME", device.getName());
                                                    intent.putExtra("DEVICE_ADDRESS", device.getAddress());
                                                    intent.putExtra("cookName", cookName);
                                                    intent.putExtra("cookbookId", cookbookId);
                                                    if (mScanning) {
                                                        mBluetoothAdapter.stopLeScan(mLeScanCallback);
                                                        mScanning = false;
                                                    }

                                                    startActivity(intent);
                                                    dialog.dismiss();
                                                }
                                            }).setNegativeButton("取消", null).create().show();

                            }
                        }

                    }, SCAN_PERIOD);
                }

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new, empty device list on each resume means a new scan never counts devices found in
        // an earlier one.
        mLeDeviceListAdapter = new LeDeviceListAdapter();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping the scan before clearing keeps the callback from adding devices to a list that
        // is meant to be empty while paused.
        scanLeDevice(false);
        mLeDeviceListAdapter.clear();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // User chose not to enable Bluetooth.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_CANCELED) {
            Log.e("dd", "onActivityResult: .........RESULT_CANCELED");
            finish();
            return;
        } else if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_OK) {//开启蓝牙
            scanLeDevice(true);
            ivAnim.setVisibility(View.VISIBLE);
            layoutAnim.setVisibility(View.VISIBLE);

            anim.start();
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    ivAnim.setVisibility(View.INVISIBLE);
                    layoutAnim.setVisibility(View.GONE);
                    anim.stop();
                    if (mLeDeviceListAdapter.getCount() == 0) {
                        //无设备的;弹窗
                        if (!isFinishing()) {
                            PopupWindowDevice mPopupWindowDevice = new PopupWindowDevice(CookReadyAct.this, ibBack);
                        }


                    } else if (mLeDeviceListAdapter.getCount() == 1) {

                        final BluetoothDevice device = mLeDeviceListAdapter.getDevice(0);
                        if (device == null) return;
                        final Intent intent = new Intent(CookReadyAct.this, Cooker2Act.class);
                        intent.putExtra("DEVICE_NAME", device.getName());
                        intent.putExtra("DEVICE_ADDRESS", device.getAddress());
                        intent.putExtra("cookbookId", cookbookId);
                        intent.putExtra("cookName", cookName);
                        if (mScanning) {
                            mBluetoothAdapter.stopLeScan(mLeScanCallback);
                            mScanning = false;
                        }
                        ToastUtils.show(CookReadyAct.this, "设备已连接");
                        startActivity(intent);

                    } else if (mLeDeviceListAdapter.getCount() > 1) {
                        if (!isFinishing()) {


                            new AlertDialog.Builder(CookReadyAct.this, 3)
                                    .setTitle("可连接设备")
                                    .setAdapter(mLeDeviceListAdapter, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            BluetoothDevice device = mLeDeviceListAdapter.getDevice(which);
                                            if (device == null) return;
                                            final Intent intent = new Intent(CookReadyAct.this, Cooker2Act.class);
                                            intent.putExtra("DEVICE_NAME", device.getName());
                                            intent.putExtra("DEVICE_ADDRESS", device.getAddress());
                                            intent.putExtra("cookName", cookName);
                                            intent.putExtra("cookbookId", cookbookId);
                                            if (mScanning) {
                                                mBluetoothAdapter.stopLeScan(mLeScanCallback);
                                                mScanning = false;
                                            }

                                            startActivity(intent);
                                            dialog.dismiss();
                                        }
                                    }).setNegativeButton("取消", null).create().show();

                        }
                    }
                }
            }, SCAN_PERIOD);
        }
        // Reached for every result except the declined enable request, which returns earlier.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * When enabling, it posts a stop for SCAN_PERIOD later and then starts the scan; when
     * disabling, it stops at once. Every enabling call posts its own delayed stop, so repeated
     * presses leave several pending stops.
     */
    private void scanLeDevice(final boolean enable) {
        if (enable) {
            // Stops scanning after a pre-defined scan period.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mScanning = false;
                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                }
            }, SCAN_PERIOD);

            mScanning = true;
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        } else {
            mScanning = false;
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }

    // Adapter for holding devices found through scanning.
    private class LeDeviceListAdapter extends BaseAdapter {
        private ArrayList<BluetoothDevice> mLeDevices;
        private LayoutInflater mInflator;

        public LeDeviceListAdapter() {
            super();
            mLeDevices = new ArrayList<BluetoothDevice>();
            mInflator = CookReadyAct.this.getLayoutInflater();
        }

        public void addDevice(BluetoothDevice device) {
            // BluetoothDevice equality compares addresses, so repeated advertisements from one
            // device are added only once.
            if (!mLeDevices.contains(device)) {
                mLeDevices.add(device);
            }
        }

        public BluetoothDevice getDevice(int position) {
            return mLeDevices.get(position);
        }

        public void clear() {
            mLeDevices.clear();
        }

        @Override
        public int getCount() {
            return mLeDevices.size();
        }

        @Override
        public Object getItem(int i) {
            return mLeDevices.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        // ViewHolder pattern. Speeds up the UI.
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // General ListView optmization code.
            if (view == null) {
                // A row is inflated only when no recycled view is offered; otherwise its cached
                // holder is reused through the view tag.
                view = mInflator.inflate(R.layout.listitem_device, null);
                viewHolder = new ViewHolder();
                viewHolder.deviceAddress = (TextView) view.findViewById(R.id.device_address);
                viewHolder.deviceName = (TextView) view.findViewById(R.id.device_name);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            BluetoothDevice device = mLeDevices.get(i);
            final String deviceName = device.getName();
            // A null or empty device name shows the unknown-device string instead.
            if (deviceName != null && deviceName.length() > 0) {

                viewHolder.deviceName.setText(deviceName);
            } else {
                viewHolder.deviceName.setText(R.string.unknown_device);
            }
            viewHolder.deviceAddress.setText(device.getAddress());

            return view;
        }
    }

    /**
     * Used by the device list adapter. MyAdapter declares its own inner ViewHolder that shadows
     * this one inside it.
     */
    static class ViewHolder {
        TextView deviceName;
        TextView deviceAddress;
    }


    // Device scan callback.
    private BluetoothAdapter.LeScanCallback mLeScanCallback =
            new BluetoothAdapter.LeScanCallback() {

                @Override
                public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (device.getName() != null) {
                                if (device.getName().startsWith("AS_POT")) {// 扫描 AS_POT
                                    mLeDeviceListAdapter.addDevice(device);
                                    mLeDeviceListAdapter.notifyDataSetChanged();
                                }
                            }

                        }
                    });
                }
            };


    /**
     * Binds one row per element of mCurveLines and indexes the shared colour, label and background
     * arrays by row position. A row tap makes that curve the selected one.
     */
    private class MyAdapter extends BaseAdapter {

        private void setList(List<Common.CookCurveLine> _list) {
            mCurveLines = _list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mCurveLines.size();
        }

        @Override
        public Object getItem(int position) {
            return mCurveLines.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(CookReadyAct.this).inflate(R.layout.act_cookready_item, null);
                holder = new ViewHolder();
                holder.layout = (RelativeLayout) convertView.findViewById(R.id.act_cookready_item_layout);
                holder.ivHead = (CircleImageView) convertView.findViewById(R.id.act_cookready_item_ivHead);
                holder.ivBac = (ImageView) convertView.findViewById(R.id.act_cookready_item_cb);
                holder.ivCurve = (ImageView) convertView.findViewById(R.id.act_cookready_item_ivCurve);
                holder.tvShareName = (TextView) convertView.findViewById(R.id.act_cookready_item_tvName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvShareName.setText(mCurveLines.get(position).getTitle());
            holder.ivBac.setImageResource(curveHeads[position]);
            final TextPaint textPaint = holder.tvShareName.getPaint();

            // A type-2 row is shown as selected, with a visible background, its coloured label
            // image, and bold coloured text at 15. Binding it also records its non-zero cooking
            // record id for a later delete. Type 1 gets the grey curve02 label, and any other type
            // gets the position's label with grey text.
            if (mCurveLines.get(position).getType() == 2) {
                if (mCurveLines.get(position).getCookingRecordId() != 0) {
                    defaultCookingRecordId = mCurveLines.get(position).getCookingRecordId();
                }
                holder.ivBac.setVisibility(View.VISIBLE);
                holder.ivCurve.setImageResource(curveLabel[position]);
                holder.tvShareName.setTextColor(Color.parseColor(curveColors[position]));
                holder.tvShareName.setTextSize(15);
                textPaint.setFakeBoldText(true);
            } else if (mCurveLines.get(position).getType() == 1) {
                holder.ivBac.setVisibility(View.GONE);
                holder.ivCurve.setImageResource(R.mipmap.curve02);
                holder.tvShareName.setTextColor(Color.parseColor("#333333"));
                holder.tvShareName.setTextSize(14);
                textPaint.setFakeBoldText(false);
            } else {
                holder.ivBac.setVisibility(View.GONE);
                holder.ivCurve.setImageResource(curveLabel[position]);
                holder.tvShareName.setTextColor(Color.parseColor("#333333"));
                holder.tvShareName.setTextSize(14);
                textPaint.setFakeBoldText(false);
            }

            // Row 0 never shows an avatar; every other row shows one loaded with Glide.
            if (position == 0) {
                holder.ivHead.setVisibility(View.GONE);
            } else {
                holder.ivHead.setVisibility(View.VISIBLE);
            }

            // The default avatar is shown while loading and on failure, and the image is cached on
            // disk in every form Glide stores.
            RequestOptions options = new RequestOptions().centerCrop().placeholder(R.mipmap.defaultavatar).error(R.mipmap.defaultavatar)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(CookReadyAct.this).load(mCurveLines.get(position).getUserImage()).apply(options).into(holder.ivHead);
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击设置type=2
                    if (mCurveLines.get(position).getType() != 2) {
                        for (int pos = 0; pos < mCurveLines.size(); pos++) {
                            Common.CookCurveLine curveLine1 = mCurveLines.get(pos);
                            curveLine1.setType(0);
                            mCurveLines.set(pos, curveLine1);
                        }
                        Common.CookCurveLine curveLine = mCurveLines.get(position);
                        curveLine.setType(2);
                        mCurveLines.set(position, curveLine);
                        notifyDataSetChanged();
                        // 第一条选中时删除自定义曲线，其余提交不编辑的曲线
                        if (position == 0) {
                            CookHttpClient.deleteCustomCurve(CookReadyAct.this, UserPrefrences.getToken(CookReadyAct.this), defaultCookingRecordId);
                        } else {
                            CookHttpClient.submitCustomCurveNoEdit(CookReadyAct.this, UserPrefrences.getToken(CookReadyAct.this), mCurveLines.get(position).getCookingRecordId());
                        }
                    }
                }
            });
            return convertView;
        }


        class ViewHolder {
            ImageView ivBac;
            ImageView ivCurve;
            TextView tvShareName;
            CircleImageView ivHead;
            RelativeLayout layout;
        }

    }

    /**
     * The constructor builds the popup, shows it and wires its buttons, so creating an instance is
     * enough to display it. The activity background is dimmed to 0.5 while it is open and restored
     * to 1 when it is dismissed.
     */
    public class PopupWindowDevice extends PopupWindow {

        public PopupWindowDevice(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.layout_pop_nodevice, null);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setOutsideTouchable(true);
            // A background drawable is set so that touches outside the popup and the back key can
            // dismiss it; the colour 0 keeps it fully transparent.
            setBackgroundDrawable(new ColorDrawable(0));
            setContentView(view);
            WindowManager windowManager = CookReadyAct.this.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            display.getWidth();
            display.getHeight();
            // It is anchored below the back button and sized to match the parent in both
            // directions.
            showAsDropDown(parent);
            backgroundAlpha(CookReadyAct.this, 0.5f); //0.0-1.0
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {

                    backgroundAlpha(CookReadyAct.this, 1f);
                }
            });
            update();
            Button btnCancel = (Button) view.findViewById(R.id.layout_pop_nodevice_btnCancel);
            Button btnShop = (Button) view.findViewById(R.id.layout_pop_nodevice_btnShop);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // The shop button closes the popup first, then opens the store screen with the shop
            // URL saved in user preferences.
            btnShop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    startActivity(new Intent(CookReadyAct.this, StoreShopAct.class).putExtra("loadUrl", UserPrefrences.getShopUrl(CookReadyAct.this)));
                }
            });
        }

    }
}
