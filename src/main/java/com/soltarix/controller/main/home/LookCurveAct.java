/*
 * Shows a cooking temperature chart and a pager of step images, and keeps the two in step as the
 * user drags the chart, taps the arrows or swipes the pager. When the intent carries a non-zero
 * cookingRecordId, the screen loads the record's platform, custom and actual curves. Otherwise it
 * loads only the cookbook's platform curve. Replies arrive through the onEventMainThread
 * overloads, chosen by argument type. Each reply replaces cookCurveList, redraws the chart and
 * rebuilds the pager pages. currentPage is the shared cursor that chart gestures, the arrows and
 * the pager all move. A popup starts the curve editing screens, and their results reload the data
 * under request code 2222.
 */
package com.soltarix.controller.main.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.lidroid.xutils.BitmapUtils;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.http.CookHttpClient;
import com.soltarix.http.HomeHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.CookDeleteCustomCurve;
import com.soltarix.model.CookGetCookingRecordInfoV2;
import com.soltarix.model.HomeGetCookCurve;
import com.soltarix.util.ToastUtils;
import com.soltarix.view.jazzyviewpager.JazzyViewPager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Handles its own button clicks; the chart gesture and pager listeners are anonymous classes that
 * update the same currentPage and tip text.
 */
public class LookCurveAct extends BaseEventActivity implements View.OnClickListener {
    @ViewInject(R.id.act_lookcurve_chart)
    private CombinedChart mChart;
    @ViewInject(R.id.act_lookcurve_layoutCurve)
    private RelativeLayout layoutCurve;
    @ViewInject(R.id.act_lookcurve_btnLine)
    private Button btnLine;
    @ViewInject(R.id.act_lookcurve_btnShare)
    private Button btnShare;
    @ViewInject(R.id.act_lookcurve_vp)
    private JazzyViewPager jazzyViewPager;
    @ViewInject(R.id.act_lookcurve_ibLeft)
    private ImageButton ibLeft;
    @ViewInject(R.id.act_lookcurve_ibRight)
    private ImageButton ibRight;
    @ViewInject(R.id.act_lookcurve_ibBack)
    private ImageButton ibBack;
    @ViewInject(R.id.act_lookcurve_tvCurrageTip)
    private TextView tvCurrageTip;
    @ViewInject(R.id.act_lookcurve_tvSumTip)
    private TextView tvSumTip;
    @ViewInject(R.id.act_lookcurve_tvTipContent)
    private TextView tvTipContent;
    @ViewInject(R.id.act_lookcurve_layoutGrade)
    private LinearLayout layoutGrade;
    @ViewInject(R.id.act_lookcurve_tvLabel1)
    private TextView tvLabel1;
    @ViewInject(R.id.act_lookcurve_tvLabel2)
    private TextView tvLabel2;
    @ViewInject(R.id.act_lookcurve_tvLabel3)
    private TextView tvLabel3;
    /**
     * Sent to the cookbook curve request, the share screen and CurveLineAct; it defaults to 0 when
     * the extra is missing.
     */
    private int cookbookId;
    /**
     * Zero means there is no cooking record, which hides the curve and grade areas and loads only
     * the platform curve; any other value selects the record request.
     */
    private int cookingRecordId;
    //动态分享uid
    private int shareUid;
    //来源
    private int from;
    @ViewInject(R.id.act_lookcurve_layoutGrade_tvGrade)
    private TextView tvGrade;
    /**
     * Steps that back the pager pages and the arrow and page-select chart jumps; each load
     * replaces it with the reply's step list.
     */
    private List<Common.CookCurve> cookCurveList = new ArrayList<>();
    /**
     * Zero-based index of the shown step, kept in the range 0 to the step count minus one by every
     * code path that changes it.
     */
    private int currentPage = 0;
    /**
     * Created by the MyVpAdapter constructor, so it is null until initView builds the adapter; the
     * right arrow reads its size as the page limit.
     */
    private List<ImageView> imageViewList;
    private MyVpAdapter adapter;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.act_lookcurve);
        // Injection must follow setContentView so the annotated fields resolve against this
        // layout, and must come before initView, which uses them all.
        x.view().inject(this);
        initView();
    }

    /**
     * Wires the click targets, styles the chart before any data arrives, reads the intent extras,
     * attaches the adapter and then fires exactly one data request, chosen by cookingRecordId.
     */
    private void initView() {
        ibBack.setOnClickListener(this);
        ibLeft.setOnClickListener(this);
        ibRight.setOnClickListener(this);
        btnLine.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        initChart();
        if (getIntent() != null) {
            cookbookId = getIntent().getIntExtra("cookbookId", 0);
            cookingRecordId = getIntent().getIntExtra("cookingRecordId", 0);
            shareUid = getIntent().getIntExtra("shareUid", 0);
            // The source value defaults to 1 and is only passed on to CurveLineAct.
            from = getIntent().getIntExtra("from", 1);
            Log.e("dd", "initView: ........." + cookbookId + "...." + cookingRecordId + "......." + shareUid);
            // With no cooking record there is nothing to define or share, so the whole curve
            // action area is removed from the layout.
            if (cookingRecordId == 0) {
                //没有曲线定义与分享
                layoutCurve.setVisibility(View.GONE);

            } else {
                layoutCurve.setVisibility(View.VISIBLE);
            }
        }
        // The adapter must be attached before a reply can call setList, because setList notifies
        // the pager.
        adapter = new MyVpAdapter();
        jazzyViewPager.setAdapter(adapter);

        // The grade row stays INVISIBLE rather than GONE when there is no record, so it keeps its
        // space in the layout.
        if (cookingRecordId != 0) {
            layoutGrade.setVisibility(View.VISIBLE);
            CookHttpClient.getCookingRecordInfoV2(LookCurveAct.this, cookingRecordId, UserPrefrences.getToken(LookCurveAct.this));
        } else {
            layoutGrade.setVisibility(View.INVISIBLE);
            HomeHttpClient.getCookCurve(LookCurveAct.this, cookbookId, "");
        }
        jazzyViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The guard skips any page index outside the current step list before it is used
                // to index it.
                if (i < cookCurveList.size()) {
                    currentPage = i;
                    tvCurrageTip.setText(i + 1 + "");
                    tvTipContent.setText(cookCurveList.get(i).describe);
                    // Moving the chart's viewport to the step time makes the chart follow a page
                    // chosen by swipe, in the same way the arrow buttons do.
                    mChart.moveViewToX(cookCurveList.get(currentPage).getStepTime());

                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    /**
     * Sets up a chart with two layers, lines drawn first and scatter points on top, and disables
     * the right axis and the legend. It allows dragging but not pinch scaling, so the 30-unit
     * window set later stays fixed.
     */
    private void initChart() {
        mChart.setNoDataText("");
        mChart.setDescription("");
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);
        mChart.setHighlightFullBarEnabled(false);
        // X,Y轴是否可拖动
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        // With scaling off, the visible width set by setVisibleXRangeMaximum is the only zoom
        // level, and paging is done by dragging.
        mChart.setScaleEnabled(false);
        // draw lines behind scatter points
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.LINE,
                CombinedChart.DrawOrder.SCATTER
        });
        Legend l = mChart.getLegend();
        l.setWordWrapEnabled(false);
        l.setEnabled(false);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTextColor(Color.parseColor("#999999"));
        // Temperatures are plotted on a fixed 0 to 300 scale; the formatter below truncates each
        // tick to a whole number, so 150.0 shows as "150".
        leftAxis.setAxisMaxValue(300);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisLineColor(Color.WHITE);
        leftAxis.setAxisLineWidth(0);
        leftAxis.setEnabled(true);
        leftAxis.setAxisMinValue(0);
        leftAxis.setValueFormatter(new AxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return (int) value + "";
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // X values are read as seconds and shown as clock text, for example x = 75 becomes "01:15"
        // through secToTime.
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
        xAxis.setTextSize(12);
        xAxis.setTextColor(Color.parseColor("#999999"));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(Color.parseColor("#999999"));
        xAxis.setAxisLineWidth(1);
        xAxis.setEnabled(true);
        xAxis.setAvoidFirstLastClipping(true);

    }

    /**
     * Reply to the cookbook curve request. A non-zero code shows the message followed by the code.
     * On success, the comma list of platform points becomes the line and the nodes become both the
     * scatter points and the pager pages.
     */
    public void onEventMainThread(HomeGetCookCurve object) {
        if (object != null) {
            Log.e("dd", "onEventMainThread:   lookcurveact     HomeGetCookCurve");
            if (object.code != 0) {
                ToastUtils.show(LookCurveAct.this, object.message + object.code);
            } else {
                // Each comma-separated value becomes one line point, and its position in the list
                // is its x value, so the point count sets the curve's length in seconds.
                String[] curve1 = object.getCookCurveData().commonPoint.split(",");
                Log.e("dd", "onEventMainThread: " + curve1.length);
                cookCurveList = object.getCookCurveData().getNodes();
                Log.e("dd", "onEventMainThread: curve1" + cookCurveList.size());
                init(curve1, cookCurveList);
                // The total shown beside the current-step tip is the number of steps, which is
                // also the number of pager pages.
                tvSumTip.setText("" + cookCurveList.size());
                adapter.setList(cookCurveList);
            }
        }
    }

    /**
     * Reply to the cooking record request, which is sent at start, after a custom curve is deleted
     * and after an editing screen reports a change. A non-zero code only shows a toast and leaves
     * the screen as it was.
     */
    public void onEventMainThread(CookGetCookingRecordInfoV2 object) {
        if (object != null) {
            Log.e("dd", "onEventMainThread:        CookGetCookingRecordInfoV2");
            if (object.code != 0) {
                ToastUtils.show(LookCurveAct.this, object.message + object.code);
            } else {
                tvGrade.setText("" + object.getData().getGrade());
                // The pager and arrows always use the guide curve's steps. When a custom curve
                // exists, the chart drag handler installed by init uses the custom curve's steps
                // instead.
                cookCurveList = object.getData().getGuideCurve().getCookCurves();
                Log.e("dd", "onEventMainThread: curve1" + cookCurveList.size());
                // Passes all three curves; init decides which line sets to draw and sets
                // hasCurveLine and guideCookingRecordId for the popup.
                init(object.getData().getGuideCurve(), object.getData().getCustomCurve(), object.getData().getCookingCurve());
                tvSumTip.setText("" + cookCurveList.size());
                adapter.setList(cookCurveList);
            }
        }
    }

    /**
     * Reply to the custom curve delete sent from the popup. On success it requests the record
     * again, so the chart is redrawn without the custom curve.
     */
    public void onEventMainThread(CookDeleteCustomCurve object) {
        if (object != null) {
            Log.e("dd", "onEventMainThread:        CookDeleteCustomCurve");
            if (object.code != 0) {
                ToastUtils.show(LookCurveAct.this, object.message + object.code);
            } else {
                CookHttpClient.getCookingRecordInfoV2(LookCurveAct.this, cookingRecordId, UserPrefrences.getToken(LookCurveAct.this));
            }
        }
    }

    /**
     * Draws only the platform curve and its step points, hides the custom and actual curve labels,
     * and installs a drag handler that moves the step cursor using the cookbook's node list.
     */
    private void init(String[] data, final List<Common.CookCurve> cookCurve) {
        tvLabel1.setVisibility(View.GONE);
        tvLabel2.setText("平台指导曲线");
        tvLabel3.setVisibility(View.GONE);
        CombinedData combinedData = new CombinedData();
        combinedData.setData(generateLineData(data));
        combinedData.setData(generateScatterData(cookCurve));
        mChart.setData(combinedData);
        combinedData.notifyDataChanged();
        mChart.notifyDataSetChanged();
        // The 30-unit visible width is set after the data is in place so that it applies to the
        // loaded x range; it shows about 30 seconds of curve at a time.
        mChart.setVisibleXRangeMaximum(30);
        mChart.setHorizontalScrollBarEnabled(true);
        mChart.invalidate();
        // Only the translate callback does any work; the other gesture callbacks are required by
        // the interface and are left empty.
        mChart.setOnChartGestureListener(new OnChartGestureListener() {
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

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {
                // When the last step is already shown, the pager and tip are set to it again, so
                // they stay on the final page as the user drags.
                if (currentPage == cookCurve.size() - 1) {
                    tvCurrageTip.setText("" + (currentPage + 1));
                    jazzyViewPager.setCurrentItem(currentPage);
                }
                // Steps forward at most one step per drag event. With step times 0, 60 and 120,
                // currentPage 0 and the left edge at 70, 70 > 60 moves the cursor to page 1.
                if (currentPage < cookCurve.size() - 1 && (mChart.getLowestVisibleX() > cookCurve.get(currentPage + 1).getStepTime())) {
                    currentPage++;
                    Log.e("dd", "onChartTranslate: " + currentPage);
                    tvCurrageTip.setText("" + (currentPage + 1));
                    jazzyViewPager.setCurrentItem(currentPage);
                }
                // Steps back one when the left edge drops before the current step's start.
                // Continuing the example, the left edge at 50 is < 60, so the cursor returns from
                // page 1 to page 0. Page 0 never goes lower.
                if (mChart.getLowestVisibleX() < cookCurve.get(currentPage).getStepTime()) {
                    if (currentPage > 0) {
                        currentPage--;
                        tvCurrageTip.setText("" + (currentPage + 1));
                        jazzyViewPager.setCurrentItem(currentPage);
                    }
                }
            }
        });
    }

    /**
     * Picks between two layouts. A custom curve with points draws the platform line in grey, the
     * custom line solid and the actual line dashed. Otherwise it draws the platform line solid
     * with the actual line dashed. Either way it records which curve's record id the popup should
     * act on.
     */
    private void init(Common.GuideCurve curve, Common.GuideCurve customCurve, String cookingCurve) {
        CombinedData combinedData = new CombinedData();
        List<Common.CookCurve> cureve;
        // A custom curve counts only when it is present and its point list is non-empty; a custom
        // curve with an empty list falls through to the platform-only layout.
        if (customCurve != null && !TextUtils.isEmpty(customCurve.getCommonPoint())) {
            Log.e("dd", "init: .....................customCurve!====null..");
            // The record id of the shown custom curve is the one the restore action later deletes.
            guideCookingRecordId = customCurve.getCookingRecordId();
            hasCurveLine = true;
            tvLabel1.setVisibility(View.VISIBLE);
            tvLabel2.setText("自定义指导曲线");
            if (cookingCurve == null || TextUtils.isEmpty(cookingCurve.trim())) {
                tvLabel3.setVisibility(View.GONE);
            } else {
                tvLabel3.setVisibility(View.VISIBLE);
            }
            cureve = customCurve.getCookCurves();
            String[] data1 = curve.getCommonPoint().split(",");
            String[] data2 = customCurve.getCommonPoint().split(",");
            // A blank string is not filtered here: "" splits to one empty element, and
            // generateLineData3 skips any actual curve of 10 points or fewer.
            String[] data3 = cookingCurve == null ? null : cookingCurve.split(",");
            combinedData.setData(generateLineData3(data1, data2, data3));
            combinedData.setData(generateScatterData2(curve.getCookCurves(), customCurve.getCookCurves()));
        } else {
            Log.e("dd", "init: .....................customCurve==null..");
            guideCookingRecordId = curve.getCookingRecordId();
            hasCurveLine = false;
            tvLabel1.setVisibility(View.GONE);
            tvLabel2.setText("平台指导曲线");
            if (cookingCurve == null || TextUtils.isEmpty(cookingCurve.trim())) {
                tvLabel3.setVisibility(View.GONE);
            } else {
                tvLabel3.setVisibility(View.VISIBLE);
            }
            cureve = curve.getCookCurves();
            String[] data1 = curve.getCommonPoint().split(",");
            // A null or blank actual curve becomes an empty array, so generateLineData2 adds an
            // empty dashed set instead of parsing an empty string.
            String[] data2 = cookingCurve == null || TextUtils.isEmpty(cookingCurve.trim()) ? new String[0] : cookingCurve.split(",");
            combinedData.setData(generateLineData2(data1, data2));
            Log.e("dd", "init: .....................customCurve==null.." + data1.length + "..." + data2.length);
            combinedData.setData(generateScatterData(curve.getCookCurves()));
        }

        mChart.setData(combinedData);
        combinedData.notifyDataChanged();
        mChart.notifyDataSetChanged();
        mChart.setVisibleXRangeMaximum(30);
        mChart.setHorizontalScrollBarEnabled(true);
        mChart.invalidate();
        // The anonymous listener needs an effectively final reference, and this one pins the step
        // list used for drag paging at the time of this load.
        final List<Common.CookCurve> finalCureve = cureve;
        mChart.setOnChartGestureListener(new OnChartGestureListener() {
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

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {
                // Clamps the cursor to the last index of this step list, which can hold fewer
                // steps than the pager when the custom curve has fewer nodes than the guide curve.
                if (currentPage >= finalCureve.size() - 1) {
                    currentPage = finalCureve.size() - 1;
                    tvCurrageTip.setText("" + (currentPage + 1));
                    jazzyViewPager.setCurrentItem(currentPage);
                }
                // The same one-step-forward rule as the platform-only handler, but tested against
                // this load's chosen step list.
                if (currentPage < finalCureve.size() - 1 && (mChart.getLowestVisibleX() > finalCureve.get(currentPage + 1).getStepTime())) {
                    currentPage++;
                    Log.e("dd", "onChartTranslate: " + currentPage);
                    tvCurrageTip.setText("" + (currentPage + 1));
                    jazzyViewPager.setCurrentItem(currentPage);
                }
                // Steps back one when the view's left edge is before the current step's start
                // time, and never below page 0.
                if (mChart.getLowestVisibleX() < finalCureve.get(currentPage).getStepTime()) {
                    if (currentPage > 0) {
                        currentPage--;
                        tvCurrageTip.setText("" + (currentPage + 1));
                        jazzyViewPager.setCurrentItem(currentPage);
                    }
                }
            }
        });
    }

    /**
     * 平台指导曲线
     *
     * @param data
     * @return
     */
    private LineData generateLineData(String[] data) {
        LineData d = new LineData();
        ArrayList<Entry> entries = new ArrayList<Entry>();

        // Each value must be an integer literal, because Integer.parseInt throws on decimals or
        // surrounding spaces; the other line builders use Float.parseFloat instead.
        for (int index = 0; index < data.length; index++) {
            entries.add(new Entry(index, Integer.parseInt(data[index])));
        }
        LineDataSet dataSet = new LineDataSet(entries, null);
        dataSet.setDrawCircles(false);

        dataSet.setLineWidth(1f);
        dataSet.setValueTextColor(Color.parseColor("#ff5d4e"));
        dataSet.setHighLightColor(0);
        dataSet.setColor(Color.parseColor("#ff5d4e"));
        // Cubic Bezier mode smooths the drawn curve between the one-second samples; the markers
        // and value labels are turned off so that only the line shows.
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSet.setDrawValues(false);
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.addDataSet(dataSet);

        return d;
    }

    /**
     * Builds a single scatter set that places each step at its own start time and temperature, so
     * the points sit on the same seconds scale as the line indices.
     */
    protected ScatterData generateScatterData(List<Common.CookCurve> data) {
        ScatterData d = new ScatterData();

        ArrayList<Entry> entries = new ArrayList<Entry>();

        for (int index = 0; index < data.size(); index++)
            entries.add(new Entry(data.get(index).getStepTime(), data.get(index).getStepTemp()));
        // The log reads the first step, so this method expects at least one step in the list.
        Log.e("dd", "generateScatterData: " + data.get(0).getStepTemp());
        ScatterDataSet set = new ScatterDataSet(entries, null);

        set.setColor(Color.parseColor("#ff5d4e"));
        set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set.setScatterShapeSize(5f);
        set.setDrawValues(true);
        set.setValueTextSize(10f);
        set.setValueTextColor(Color.parseColor("#ff5d4e"));
        set.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Labels each point with its whole-degree temperature and a leading space, so
                // 180.6 shows as " 180℃".
                return " " + (int) value + "℃";
            }
        });
        d.addDataSet(set);

        return d;
    }

    /**
     * Builds two line sets in the same colour: the guide curve solid and the cooking curve dashed.
     * Both use the list index as x, so the two curves line up second by second.
     */
    private LineData generateLineData2(String[] data1, String[] data2) {
        //指导曲线
        LineData d = new LineData();
        ArrayList<Entry> entries = new ArrayList<Entry>();

        for (int index = 0; index < data1.length; index++) {
            entries.add(new Entry(index, Float.parseFloat(data1[index])));
        }
        LineDataSet dataSet = new LineDataSet(entries, null);
        dataSet.setDrawCircles(false);

        dataSet.setLineWidth(1f);
        dataSet.setValueTextColor(Color.parseColor("#ff4d15"));
        dataSet.setHighLightColor(0);
        dataSet.setColor(Color.parseColor("#ff4d15"));
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSet.setDrawValues(false);
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.addDataSet(dataSet);
        //烹饪曲线
        ArrayList<Entry> entries1 = new ArrayList<Entry>();

        // An empty data2 array adds a dashed set with no entries, so the chart always holds two
        // line sets on this path.
        for (int index = 0; index < data2.length; index++) {
            entries1.add(new Entry(index, Float.parseFloat(data2[index])));
        }
        LineDataSet dataSet1 = new LineDataSet(entries1, null);
        dataSet1.setDrawCircles(false);

        dataSet1.setLineWidth(1f);
        dataSet1.setValueTextColor(Color.parseColor("#ff4d15"));
        dataSet1.setHighLightColor(0);
        // 设置虚线
        dataSet1.enableDashedLine(10f, 5f, 0f);

        dataSet1.setColor(Color.parseColor("#ff4d15"));
        dataSet1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSet1.setDrawValues(false);
        dataSet1.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.addDataSet(dataSet1);


        return d;
    }

    /**
     * Builds up to three line sets. The platform curve is grey, the custom curve is orange and
     * solid, and the actual cooking curve is dashed orange. All of them use the list index as x,
     * and their value text is transparent.
     */
    private LineData generateLineData3(String[] data1, String[] data2, String[] data3) {
        //平台指导曲线
        Log.e("dd", ".............generateLineData3:........." + "curvePoints... ");
        LineData d = new LineData();
        ArrayList<Entry> entries = new ArrayList<Entry>();

        for (int index = 0; index < data1.length; index++) {
            entries.add(new Entry(index, Float.parseFloat(data1[index])));
        }
        LineDataSet dataSet = new LineDataSet(entries, null);
        dataSet.setDrawCircles(false);

        dataSet.setLineWidth(1f);
        // The value text is transparent and value drawing is off, so nothing is printed along
        // these lines.
        dataSet.setValueTextColor(Color.TRANSPARENT);
        dataSet.setHighLightColor(0);
        dataSet.setColor(Color.parseColor("#999999"));
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSet.setDrawValues(false);
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.addDataSet(dataSet);

        //自定义指导曲线
        ArrayList<Entry> entries0 = new ArrayList<Entry>();

        for (int index = 0; index < data2.length; index++) {
            entries0.add(new Entry(index, Float.parseFloat(data2[index])));
        }
        LineDataSet dataSet0 = new LineDataSet(entries0, null);
        dataSet0.setDrawCircles(false);

        dataSet0.setLineWidth(1f);
        dataSet0.setValueTextColor(Color.TRANSPARENT);
        dataSet0.setHighLightColor(0);
        dataSet0.setColor(Color.parseColor("#ff4d15"));
        dataSet0.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSet0.setDrawValues(false);
        dataSet0.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.addDataSet(dataSet0);

        //烹饪过程曲线
        if (data3 != null && data3.length > 10) {
            // Reached only when the actual curve has more than 10 points, so a short or empty
            // record (for example one blank element) adds no third set.
            ArrayList<Entry> entries1 = new ArrayList<Entry>();
            for (int index = 0; index < data3.length; index++) {
                entries1.add(new Entry(index, Float.parseFloat(data3[index])));
            }
            LineDataSet dataSet1 = new LineDataSet(entries1, null);
            dataSet1.setDrawCircles(false);

            dataSet1.setLineWidth(1f);
            dataSet1.setValueTextColor(Color.TRANSPARENT);
            dataSet1.setHighLightColor(0);

            dataSet1.enableDashedLine(10f, 5f, 0f);
            dataSet1.setColor(Color.parseColor("#ff4d15"));
            dataSet1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            dataSet1.setDrawValues(false);
            dataSet1.setAxisDependency(YAxis.AxisDependency.LEFT);
            d.addDataSet(dataSet1);
        }
        return d;
    }

    /**
     * Builds two scatter sets from the step lists, both placed at start time and temperature. The
     * platform points are grey with invisible labels, and the custom points are orange with
     * visible "℃" labels.
     */
    protected ScatterData generateScatterData2(List<Common.CookCurve> data1, List<Common.CookCurve> data2) {
        ScatterData d = new ScatterData();

        ArrayList<Entry> entries = new ArrayList<Entry>();

        for (int index = 0; index < data1.size(); index++)
            entries.add(new Entry(data1.get(index).getStepTime(), data1.get(index).getStepTemp()));

        ScatterDataSet set = new ScatterDataSet(entries, null);

        set.setColor(Color.parseColor("#999999"));
        set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set.setScatterShapeSize(5f);
        set.setDrawValues(true);
        set.setValueTextSize(10f);
        // A fully transparent label colour keeps the platform step temperatures from being seen,
        // while the formatter still runs for each point.
        set.setValueTextColor(Color.parseColor("#00000000"));
        set.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                Log.e("dd", "getFormattedValue: ......" + value + "....");
                return " " + (int) value + "℃";
            }
        });
        d.addDataSet(set);

        ArrayList<Entry> entries1 = new ArrayList<Entry>();

        for (int index = 0; index < data2.size(); index++)
            entries1.add(new Entry(data2.get(index).getStepTime(), data2.get(index).getStepTemp()));

        ScatterDataSet set1 = new ScatterDataSet(entries1, null);

        set1.setColor(Color.parseColor("#ff4d15"));
        set1.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set1.setScatterShapeSize(5f);
        set1.setDrawValues(true);
        set1.setValueTextSize(10f);
        set1.setValueTextColor(Color.parseColor("#ff4d15"));
        set1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                Log.e("dd", "getFormattedValue: ......" + value + "....");
                return " " + (int) value + "℃";
            }
        });

        d.addDataSet(set1);

        Log.e("dd", "getFormattedValue: .................");

        return d;
    }

    /**
     * Set by init: true when a custom curve is shown, which switches the popup's first button to
     * the restore action.
     */
    private boolean hasCurveLine;
    /**
     * Record id of the curve currently shown, either custom or platform, passed to the custom
     * curve delete request.
     */
    private int guideCookingRecordId;

    /**
     * Handles back, the curve menu, share and the arrow buttons. The arrows move currentPage, the
     * tip, the pager and the chart viewport together.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_lookcurve_ibBack:
                finish();
                break;
            case R.id.act_lookcurve_btnLine:
                // The popup shows itself in its constructor, so no reference is kept; it is
                // anchored to the back button's window at the top.
                new PopupWindowCurve(LookCurveAct.this,
                        ibBack);
                break;
            case R.id.act_lookcurve_btnShare:
                //跳转好友分享界面
                startActivity(new Intent(LookCurveAct.this, CookFriendSearchAct.class)
                        .putExtra("cookbookId", cookbookId)
                        .putExtra("cookingRecordId", cookingRecordId));
                break;
            case R.id.act_lookcurve_ibLeft:
                //向左
                if (currentPage != 0) {
                    // Only steps back from pages above 0. The chart then jumps so the chosen
                    // step's start time is at the left edge of the view.
                    currentPage--;
                    tvCurrageTip.setText("" + (currentPage + 1));
                    jazzyViewPager.setCurrentItem(currentPage);
                    mChart.moveViewToX(cookCurveList.get(currentPage).getStepTime());
                }

                break;
            case R.id.act_lookcurve_ibRight:
                //向右
                if (currentPage < imageViewList.size() - 1) {
                    // The right limit comes from the pager's page count, and the chart jump reads
                    // cookCurveList. Both are filled from the same list by setList.
                    currentPage++;
                    tvCurrageTip.setText("" + (currentPage + 1));
                    jazzyViewPager.setCurrentItem(currentPage);
                    mChart.moveViewToX(cookCurveList.get(currentPage).getStepTime());
                }
                break;
        }
    }

    /**
     * ===============以下为时间转化============
     */
    public static String secToTime(int time) {
        // Converts seconds to "mm:ss" below one hour and to "hh:mm:ss" from one hour on. For
        // example, 75 gives "01:15", and 3725 gives minute 62 and hour 1, which becomes
        // "01:02:05". Zero or negative input gives "00:00".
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
                // More than 99 hours, which means 360000 seconds or more, is shown as the fixed
                // text "99:59:59".
                if (hour > 99) {
                    timeStr = "99:59:59";
                } else {
                    minute = minute % 60;
                    // The seconds are what remains after whole hours and minutes. For 3725, that
                    // is 3725 - 3600 - 120 = 5.
                    second = time - hour * 3600 - minute * 60;
                    timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
                }
            }
        }
        return timeStr;
    }

    /**
     * Pads 0 to 9 to two digits, so 5 becomes "05". Values of 10 or more, and negatives, are
     * returned unchanged as text.
     */
    public static String unitFormat(int i) {
        String retStr = "";
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2222 is shared by the curve-define and curve-list screens. Data is reloaded
        // only when the result is OK and the isOpearte extra is true.
        if (requestCode == 2222) {
            if (resultCode == RESULT_OK && data != null) {
                boolean isOpearte = data.getBooleanExtra("isOpearte", false);
                if (isOpearte) {
                    CookHttpClient.getCookingRecordInfoV2(LookCurveAct.this, cookingRecordId, UserPrefrences.getToken(LookCurveAct.this));
                }
            }

        }
        // The base class is called for every request code, including 2222.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A full-screen, focusable menu with two actions. The first either restores the platform curve
     * or starts the curve definition screen, depending on hasCurveLine. The second opens the curve
     * list. Each action dismisses the menu first.
     */
    public class PopupWindowCurve extends PopupWindow {
        public PopupWindowCurve(Context mContext, View parent) {
            View view = View
                    .inflate(mContext, R.layout.layout_pop_curve, null);
            RelativeLayout layout = (RelativeLayout) view
                    .findViewById(R.id.layout_pop_curve_layout);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setOutsideTouchable(true);
            // A background drawable is set along with outside touch, so that touches outside the
            // content can dismiss the popup.
            setBackgroundDrawable(new ColorDrawable(0));
            setContentView(view);
            // The popup is shown before the listeners below are attached; this works because the
            // buttons are only clicked after the constructor returns.
            showAtLocation(parent, Gravity.TOP, 0, 0);
            // backgroundAlpha is set to 0.5 while the menu is open and back to 1.0 in the dismiss
            // listener, so every way of closing restores it.
            backgroundAlpha(LookCurveAct.this, 0.5f);
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(LookCurveAct.this, 1.0f);
                }
            });
            update();
            // 关闭事件
            Button btn1 = (Button) view.findViewById(R.id.layout_pop_curve_layout_btn1);
            Button btn2 = (Button) view.findViewById(R.id.layout_pop_curve_layout_btn2);
            // Tapping the outer layout around the buttons closes the menu.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // The button text is chosen when the menu opens, from the hasCurveLine value set by
            // the last chart load.
            if (hasCurveLine) {
                btn1.setText("恢复曲线");
            } else {
                btn1.setText("设置为指导曲线");
            }
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    if (hasCurveLine) {
                        //恢复曲线
                        if (!isFinishing()) {
                            // The dialog is shown only while the activity is not finishing; the
                            // delete is sent only when the user confirms.
                            new AlertDialog.Builder(LookCurveAct.this, AlertDialog.THEME_HOLO_LIGHT)
                                    .setMessage("         是否恢复为平台指导曲线")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The delete result returns through the
                                            // CookDeleteCustomCurve handler, which then reloads
                                            // the record.
                                            CookHttpClient.deleteCustomCurve(LookCurveAct.this, UserPrefrences.getToken(LookCurveAct.this), guideCookingRecordId);
                                        }
                                    }).create().show();
                        }
                    } else {
                        //设置曲线

                        if (cookingRecordId == 0) {
                            // Without a cooking record there is no curve to define, so the user
                            // only gets a message.
                            ToastUtils.show(LookCurveAct.this, "当前没有可定义曲线");
                        } else {
                            // Uses the shared request code 2222, so a reported change reloads the
                            // record through onActivityResult.
                            startActivityForResult(new Intent(LookCurveAct.this, CurveDefineAct.class)
                                    .putExtra("cookingRecordId", cookingRecordId)
                                    .putExtra("shareUid", shareUid), 2222);
                        }
                    }

                }
            });
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    // Also uses request code 2222. On return the record id is unchanged, so the
                    // reload targets the same record.
                    startActivityForResult(new Intent(LookCurveAct.this, CurveLineAct.class)
                            .putExtra("cookbookId", cookbookId).putExtra("from", from), 2222);
                }
            });

        }
    }

    /**
     * Pager adapter whose pages are ImageViews built by setList, one per step. Each view is both
     * the page and its key object, so isViewFromObject compares by identity.
     */
    private class MyVpAdapter extends PagerAdapter {
        private BitmapUtils bitmapUtil1;

        public MyVpAdapter() {
            Log.e("dd", "MyVpAdapter: .............");
            // Initialises the outer imageViewList, which the right arrow also reads as the page
            // limit.
            imageViewList = new ArrayList<>();
            bitmapUtil1 = new BitmapUtils(LookCurveAct.this);
            // The same placeholder image is shown while an image loads and when it fails to load.
            bitmapUtil1.configDefaultLoadFailedImage(R.mipmap.pic_02);
            bitmapUtil1.configDefaultLoadingImage(R.mipmap.pic_02);
        }

        public void setList(List<Common.CookCurve> list) {
            // replace the pages of an earlier load instead of appending to them
            imageViewList.clear();
            for (Common.CookCurve c : list) {
                ImageView imageView = new ImageView(LookCurveAct.this);
                // Steps without an image URL keep a blank ImageView, so the page count still
                // equals the step count.
                if (!TextUtils.isEmpty(c.getImage())) {
                    bitmapUtil1.display(imageView, c.getImage());
                }
                imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageViewList.add(imageView);
            }
            // Tells the pager the page count has changed after the views are rebuilt.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return imageViewList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are identified by the view itself, because instantiateItem returns the
            // ImageView as the key.
            return arg0 == arg1;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Only a view that has no parent is added, because Android throws when a view that is
            // already attached is added to another parent.
            ViewGroup parent = (ViewGroup) imageViewList.get(position).getParent();
            if (parent == null) {
                Log.e("dd", "instantiateItem: ..." + position);
                container.addView(imageViewList.get(position));
            }
            return imageViewList.get(position);
        }


        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            Log.e("dd", "destroyItem: ....." + position);
            // Removes the page view so that it can be added again later, when instantiateItem is
            // called for that position.
            container.removeView((ImageView) object);
        }

    }
}
