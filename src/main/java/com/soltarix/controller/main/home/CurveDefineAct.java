/*
 * Lets the user adjust the times of a cooking curve's steps and saves the adjusted steps back to
 * the server. On start it configures an empty combined chart and requests the curves for the
 * record id passed in the intent. When the curve data arrives, a guide curve and a cooking curve
 * are drawn as lines with their steps as dots, and one row per cooking step is added below the
 * chart. Tapping a row's time (except the first) opens a minute/second wheel popup bounded by the
 * neighbouring steps; a confirmed choice rewrites that step in the shared step list and redraws
 * the chart. The confirm button reads every row back into a JSON step list and submits it, and a
 * successful submit returns RESULT_OK with "isOpearte" set to true.
 */
package com.soltarix.controller.main.home;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.http.CookHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.Common.CookCurve;
import com.soltarix.model.CookGetCustomCurve;
import com.soltarix.model.CookSubmitCustomCurve;
import com.soltarix.util.ToastUtils;
import com.soltarix.view.wheel.widget.OnWheelChangedListener;
import com.soltarix.view.wheel.widget.WheelView;
import com.soltarix.view.wheel.widget.adapters.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Acts as the click listener for both the back button and the confirm button, telling them apart
 * by view id in onClick.
 */
public class CurveDefineAct extends BaseEventActivity implements View.OnClickListener {
    @ViewInject(R.id.act_curvedefine_tablayout_ibBack)
    private ImageButton ibBack;
    @ViewInject(R.id.act_curvedefine_layoutCurve)
    private LinearLayout mLayout;
    @ViewInject(R.id.act_curvedefine_chart)
    private CombinedChart mChart;
    @ViewInject(R.id.act_curvedefine_btnSure)
    private Button btnSure;
    /**
     * Comes from the "cookingRecordId" intent extra, or 0 when absent, and is sent with both the
     * fetch and the submit request.
     */
    private int cookingRecordId;
    /**
     * Guide-curve temperatures split from a comma-separated string; the array index is used as the
     * x value, which the x-axis formatter shows as seconds.
     */
    private String[] guidePoints;
    /**
     * Cooking-curve temperatures indexed by second in the same way, so curvePoints[t] is the
     * temperature at second t; the popup reads it when a step moves to time t.
     */
    private String[] curvePoints;
    /**
     * Editable cooking steps shared by the rows, the popup and the chart; the popup replaces
     * entries in place and the chart is rebuilt from this list.
     */
    private List<CookCurve> mCookCurves = new ArrayList<CookCurve>();
    /**
     * Sent only with the fetch request, from the "shareUid" extra with default 0.
     */
    private int shareUid;
    List<CookCurve> guideCurveList = new ArrayList<Common.CookCurve>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_curvedefine);
        x.view().inject(this);
        initView();
    }

    /**
     * Chart setup runs before the fetch so its axes and formatters are in place; nothing is drawn
     * until a CookGetCustomCurve event with code 0 is handled.
     */
    private void initView() {
        ibBack.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        if (getIntent() != null) {
            cookingRecordId = getIntent().getIntExtra("cookingRecordId", 0);
            shareUid = getIntent().getIntExtra("shareUid", 0);
            Log.e("dd", "initView: ................cookingRecordId" + cookingRecordId);
        }
        initChart();
        CookHttpClient.getCustomCurve(this, UserPrefrences.getToken(this), cookingRecordId, shareUid);

    }

    /**
     * 获取指导曲线和烹饪曲线
     */
    public void onEventMainThread(CookGetCustomCurve event) {
        // A null event is ignored and a nonzero code only shows the message with the code
        // appended. On success the chart and the step rows are built once from the same lists, so
        // row i always matches mCookCurves entry i.
        if (event != null) {
            Log.e("dd", "onEventMainThread:        CookGetCustomCurve");
            if (event.code != 0) {
                ToastUtils.show(this, event.message + event.code);
            } else {
                guidePoints = event.getData().getGuideCurve().getCommonPoint().split(",");
                curvePoints = event.getData().getCookingCurve().getCommonPoint().split(",");
                guideCurveList = event.getData().getGuideCurve().getCookCurves();
                mCookCurves = event.getData().getCookingCurve().getCookCurves();
                Log.e("dd", "onEventMainThread:        .................success5");
                init(guidePoints, curvePoints, guideCurveList, mCookCurves);
                Log.e("dd", "onEventMainThread:        .................success6");
                addCurveTips(mLayout, mCookCurves);
            }
        }
    }

    /**
     * 自定义曲线提交
     */
    public void onEventMainThread(CookSubmitCustomCurve event) {
        // On code 0 the screen closes with RESULT_OK and an "isOpearte" extra of true; on any
        // other code it stays open so the user can retry.
        if (event != null) {
            Log.e("dd", "onEventMainThread:        CookSubmitCustomCurve");
            if (event.code != 0) {
                ToastUtils.show(CurveDefineAct.this, event.message + event.code);
            } else {
                ToastUtils.show(this, "自定义曲线保存成功");
                Intent returnIntent = new Intent();
                returnIntent.putExtra("isOpearte", true);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        }
    }

    /**
     * 添加烹饪阶段说明
     */
    private void addCurveTips(LinearLayout mLayout, List<CookCurve> cookCurves) {
        // Adds one row per step, labelled from 1, with the step time shown as text by secToTime
        // and the temperature as a plain integer; an empty list adds no rows.
        for (int i = 0; i < cookCurves.size(); i++) {
            View itemView = LayoutInflater.from(CurveDefineAct.this).inflate(R.layout.act_curvedefine_item, null);
            TextView tvTip = (TextView) itemView.findViewById(R.id.act_curvedefine_item_tvTip);
            final Button etTime = (Button) itemView.findViewById(R.id.act_curvedefine_item_etTime);
            final TextView tvTemp = (TextView) itemView.findViewById(R.id.act_curvedefine_item_tvTemp);
            tvTip.setText("第" + (i + 1) + "步");
            etTime.setText(secToTime(cookCurves.get(i).getStepTime()));
            tvTemp.setText("" + cookCurves.get(i).getStepTemp());
            // pos is copied into a final local so each click listener keeps its own row index.
            final int pos = i;
            etTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first step's time cannot be edited: the popup needs a previous step to
                    // bound the earliest time.
                    if (pos > 0) {
                        new PopupWindowsTimer(CurveDefineAct.this, etTime, tvTemp, pos);
                    }
                }
            });
            mLayout.addView(itemView);
        }
    }

    /**
     * Configures a chart with touch and drag on but scaling off, no legend and no right axis; the
     * left axis holds temperatures and the bottom axis holds seconds.
     */
    private void initChart() {
        // 对当前的图表进行初始化
        mChart.setNoDataText("");
        // no description text
        mChart.setDescription("");
        // enable touch gestures
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        // chart的放大缩小
        mChart.setScaleEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);
        mChart.setHighlightFullBarEnabled(false);

        // Lines are drawn first and dots second, so step dots stay visible on top of the curves.
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.LINE,CombinedChart.DrawOrder.SCATTER
        });

        // 设置图例样式
        Legend legend = mChart.getLegend();
        // 显示水平排布在图表下面
        legend.setWordWrapEnabled(false);
        legend.setEnabled(false);
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);

        // 右侧坐标轴
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);

        // 左侧坐标轴
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTextColor(Color.parseColor("#999999"));
        // The temperature axis is fixed to 0 to 300 (the minimum is set just below), and its
        // labels drop the fraction, so 187.6 shows as "187".
        leftAxis.setAxisMaxValue(300f);
        // 左侧纵向网格线
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisLineColor(Color.WHITE);
        leftAxis.setAxisLineWidth(0f);
        leftAxis.setEnabled(true);
        leftAxis.setAxisMinValue(0f);
        leftAxis.setValueFormatter(new AxisValueFormatter() {

            @Override
            public int getDecimalDigits() {
                return 0;
            }

            @Override
            public String getFormattedValue(float v, AxisBase axisBase) {
                return ((int) v) + "";
            }
        });


        // 底部坐标轴
        XAxis xAxis = mChart.getXAxis();
        // 设置X轴的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // 自定义格式
        xAxis.setValueFormatter(new AxisValueFormatter() {
            @Override
            public int getDecimalDigits() {
                return 0;
            }

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // X values are seconds, so 125 is shown as "02:05".
                return secToTime((int) (value));
            }
        });
        //统一图表底部X轴
        xAxis.setTextSize(12f);
        xAxis.setTextColor(Color.parseColor("#999999"));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(Color.parseColor("#999999"));
        xAxis.setAxisLineWidth(1f);
        xAxis.setEnabled(true);
        xAxis.setAvoidFirstLastClipping(true);

    }


    /**
     * 初始化曲线
     */
    private void init(String[] guidePoints, String[] curvePoints, List<CookCurve> guideCurves, List<CookCurve> cookCurves) {
        // Builds a fresh CombinedData on each call, so calling it again after a step edit replaces
        // both the lines and the dots.
        CombinedData combinedData = new CombinedData();
        combinedData.setData(generateLineData(guidePoints, curvePoints));
        combinedData.setData(generateScatterData(guideCurves,cookCurves));
        mChart.setData(combinedData);
        combinedData.notifyDataChanged();
        mChart.notifyDataSetChanged();
        // restrain the maximum scale-out factor
        mChart.setVisibleXRangeMaximum(30f);
        mChart.setHorizontalScrollBarEnabled(true);
        mChart.invalidate();
    }

    /**
     * 曲线对象
     */
    private LineData generateLineData(String[] guidePoints, String[] curvePoints) {
        // The guide curve is drawn as a solid line and the cooking curve as a dashed line in the
        // same colour, both smoothed with cubic Bézier and without value labels. A point that is
        // not a number makes Float.parseFloat throw NumberFormatException, which this method does
        // not catch.
        LineData d = new LineData();
        ArrayList<Entry> guideValues = new ArrayList<Entry>();
        for (int i = 0; i < guidePoints.length; i++) {
            guideValues.add(new Entry(i, Float.parseFloat(guidePoints[i])));
        }
        LineDataSet guideDataSet = new LineDataSet(guideValues, null);
        guideDataSet.setDrawCircles(false);
        guideDataSet.setLineWidth(1.0f);
        guideDataSet.setValueTextColor(Color.parseColor("#ff4d15"));
        guideDataSet.setHighLightColor(Color.TRANSPARENT);
        // set color of line
        guideDataSet.setColor(Color.parseColor("#ff4d15"));
        guideDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        guideDataSet.setDrawValues(false);
        guideDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.addDataSet(guideDataSet);


        ArrayList<Entry> curveValues = new ArrayList<Entry>();
        for (int i = 0; i < curvePoints.length; i++) {
            curveValues.add(new Entry(i, Float.parseFloat(curvePoints[i])));
        }
        LineDataSet clineDataSet = new LineDataSet(curveValues, null);
        clineDataSet.setDrawCircles(false);
        clineDataSet.setLineWidth(1.0f);
        clineDataSet.setValueTextColor(Color.parseColor("#ff4d15"));
        clineDataSet.setHighLightColor(Color.TRANSPARENT);
        // enable dashed line (parameters: linelength, space, phase)
        clineDataSet.enableDashedLine(10f, 5f, 0f);
        // set color of line
        clineDataSet.setColor(Color.parseColor("#ff4d15"));
        clineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        clineDataSet.setDrawValues(false);
        clineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.addDataSet(clineDataSet);
        return d;
    }
    /**
     * 顶点数据
     */
    protected ScatterData generateScatterData(List<CookCurve> guideCurves, List<CookCurve> cookCurves) {
        // Places one dot per step at (stepTime, stepTemp) for both curves, so dots land on the
        // same seconds axis as the line points.
        ScatterData d = new ScatterData();
        ArrayList<Entry> guideValues = new ArrayList<Entry>();
        for (int i=0;i<guideCurves.size();i++) {
            guideValues.add(new Entry(guideCurves.get(i).getStepTime(), guideCurves.get(i).getStepTemp()));
        }
        ScatterDataSet guideDataSet = new ScatterDataSet(guideValues, null);
        guideDataSet.setColor(Color.parseColor("#ff4d15"));
        guideDataSet.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        guideDataSet.setScatterShapeSize(5f);
        guideDataSet.setDrawValues(true);
        guideDataSet.setValueTextSize(10f);
        // The guide dots keep value labels enabled but with a fully transparent text colour, so
        // only the cooking dots show readable temperatures.
        guideDataSet.setValueTextColor(Color.parseColor("#00000000"));
        guideDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
                // The temperature is truncated to an integer and suffixed with ℃, so 180.7 becomes
                // "180℃".
                return (int)v+"℃";
            }
        });
        d.addDataSet(guideDataSet);


        ArrayList<Entry> curveValues = new ArrayList<Entry>();
        for (int i=0;i<cookCurves.size();i++) {
            curveValues.add(new Entry(cookCurves.get(i).getStepTime(), cookCurves.get(i).getStepTemp()));
        }
        ScatterDataSet clineDataSet = new ScatterDataSet(curveValues, null);
        clineDataSet.setColor(Color.parseColor("#ff4d15"));
        clineDataSet.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        clineDataSet.setScatterShapeSize(5f);
        clineDataSet.setLabel("label");
        clineDataSet.setDrawValues(true);
        clineDataSet.setValueTextSize(10f);
        clineDataSet.setValueTextColor(Color.parseColor("#ff4d15"));
        clineDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
                return (int)v+"℃";
            }
        });
        d.addDataSet(clineDataSet);
        return d;
    }


    /**
     * 显示时间的"00:00"
     */
    public static String secToTime(int time) {
        // Zero or negative input gives "00:00". Under an hour gives minutes and seconds: 125 has
        // minute 2 and second 5, giving "02:05". From an hour up it adds hours: 3725 gives hour 1,
        // minute 62 % 60 = 2 and second 3725 - 3600 - 120 = 5, so "01:02:05". More than 99 hours
        // (from 360000 seconds) is capped at "99:59:59".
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
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":"
                        + unitFormat(second);
            }
        }
        return timeStr;
    }

    /**
     * 兼容纯数字转为"00"
     */
    public static String unitFormat(int i) {
        // Pads 0 to 9 with a leading zero (7 gives "07"); negative numbers and numbers of 10 or
        // more are printed unchanged.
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
            case R.id.act_curvedefine_tablayout_ibBack:
                finish();
                break;
            case R.id.act_curvedefine_btnSure:
                // Rebuilds the steps from the visible rows instead of mCookCurves, so the times
                // and temperatures on screen are what gets submitted, with ordinals 0, 1, 2 in row
                // order.
                List<CookCurve> cookCurves = new ArrayList<>();
                for (int i = 0; i < mLayout.getChildCount(); i++) {
                    CookCurve cookCurve = new CookCurve();

                    TextView tvTemp = (TextView) mLayout.getChildAt(i).findViewById(R.id.act_curvedefine_item_tvTemp);
                    Button etTime = (Button) mLayout.getChildAt(i).findViewById(R.id.act_curvedefine_item_etTime);
                    cookCurve.setOrdinal(i);
                    // The row's time text such as "03:10" is turned back into seconds, here 190;
                    // the temperature text must be a plain integer for parseInt.
                    cookCurve.setStepTime(timeToInt(etTime.getText().toString()));
                    cookCurve.setStepTemp(Integer.parseInt(tvTemp.getText().toString()));
                    cookCurves.add(cookCurve);
                }
                Gson gson = new Gson();
                // The step list is sent as a JSON array string; the reply comes back as a
                // CookSubmitCustomCurve event.
                String stepPoints = gson.toJson(cookCurves);
                Log.e("dd", "onClick: ...." + stepPoints);
                CookHttpClient.submitCustomCurve(this, UserPrefrences.getToken(this), cookingRecordId, stepPoints);
                break;
        }
    }

    /**
     * Parses "MM:SS" ("02:05" gives 125); for longer text it reads hours, minutes and seconds
     * separated by colons ("1:02:05" and "01:02:05" give 3725), or minutes and seconds when there
     * is one colon ("100:05" gives 6005).
     */
    public static int timeToInt(String text) {
        // Only NumberFormatException is caught, and it leaves the result at 0, so "ab:cd" gives 0.
        int time = 0;
        try {
            if (text.length() > 5) {
                String[] parts = text.split(":");
                time = parts.length > 2 ? Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Integer.parseInt(parts[2])
                        : Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
            } else {
                time = Integer.parseInt(text.substring(0, 2)) * 60 + Integer.parseInt(text.substring(3, 5));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * A full-screen popup with a minute wheel and a second wheel for choosing one step's time. It
     * limits the choice to lie after the previous step and no later than the next step, or no
     * later than the last curve sample for the final step.
     */
    public class PopupWindowsTimer extends PopupWindow {
        private WheelView wheelViewMinute;
        private WheelView wheelViewSecond;
        private int min;
        private int max;
        private int minute;
        private int second;

        /**
         * parent is the row's time button, tv the row's temperature view and index the step's
         * position in mCookCurves.
         */
        public PopupWindowsTimer(Context mContext, final Button parent, final TextView tv, final int index) {
            View view = View.inflate(mContext, R.layout.layout_pop_curvetime, null);
            this.setWidth(ActionBar.LayoutParams.MATCH_PARENT);
            this.setHeight(ActionBar.LayoutParams.MATCH_PARENT);
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.setBackgroundDrawable(new ColorDrawable(0));
            this.setContentView(view);
            this.showAtLocation(parent, Gravity.CENTER, 0, 0);

            // The activity is dimmed to half alpha while the popup is open, and the dismiss
            // listener restores full alpha however the popup closes.
            backgroundAlpha(CurveDefineAct.this, 0.5f);
            setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(CurveDefineAct.this, 1f);
                }
            });
            this.update();
            // For a middle step the bounds are the neighbouring steps' times. For the last step
            // the upper bound is the last second of the cooking curve: with 600 points, max is
            // 599, shown as "09:59". Index 0 never reaches here because its row ignores clicks.
            if (index > 0 && index < mCookCurves.size() - 1) {
                min = mCookCurves.get(index - 1).getStepTime();
                max = mCookCurves.get(index + 1).getStepTime();
            } else if (index == mCookCurves.size() - 1) {
                min = mCookCurves.get(index - 1).getStepTime();
                max = curvePoints.length - 1;
            }
            Log.e("dd", "onClick: ...min:" + min + "...max:" + max);
            ImageButton ibClose = (ImageButton) view.findViewById(R.id.layout_pop_curvetime_ibClose);
            Button btnStart = (Button) view.findViewById(R.id.layout_pop_curvetime_btnStrat);
            wheelViewMinute = (WheelView) view.findViewById(R.id.layout_pop_curvetime_wheelMinute);
            wheelViewSecond = (WheelView) view.findViewById(R.id.layout_pop_curvetime_wheelSecond);
            wheelViewMinute.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    // The wheel reports an item index starting at 0, so the first minute shown,
                    // min / 60, is added back to get the real minute.
                    minute = min / 60 + newValue;
                }
            });
            wheelViewSecond.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    second = newValue;
                }
            });
            // The minute wheel shows whole minutes from min / 60 to max / 60: with min 125 and max
            // 400 it shows 2 to 6.
            wheelViewMinute.setViewAdapter(new NumericWheelAdapter(CurveDefineAct.this, min / 60, max / 60, "%d "));
            // The second wheel runs 0–59.
            wheelViewSecond.setViewAdapter(new NumericWheelAdapter(CurveDefineAct.this, 0, 59, "%d "));
            wheelViewMinute.setVisibleItems(5);//设置可见条目数
            wheelViewSecond.setVisibleItems(5);//设置可见条目数
            // The listeners only fire on a change, so minute and second start from the button's
            // time text.
            int startTime = timeToInt(parent.getText().toString());
            // For example, "03:10" gives 190 seconds, minute 3 and second 10; with min 125 the
            // minute wheel starts at item 3 - 2 = 1.
            minute = startTime / 60;
            second = startTime % 60;
            wheelViewMinute.setCurrentItem(minute - min / 60);
            wheelViewSecond.setCurrentItem(second);
            ibClose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            btnStart.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.e("dd", "onClick: ...minute:" + minute + "...second:" + second);
                    // A total of min or less is rejected, so the chosen time must be later than
                    // the previous step's time. A total above max is rejected too, so the time can
                    // equal the next step's time or the last curve second.
                    if (minute * 60 + second - 1 < min) {
                        ToastUtils.show(mContext, "选择时间应大于" + secToTime(min));
                    } else if (minute * 60 + second > max) {
                        ToastUtils.show(mContext, "选择时间应小于" + secToTime(max));
                    } else {
                        dismiss();
                        // The new time is written as MM:SS and read back into seconds, which
                        // becomes the index into curvePoints for the step's new temperature.
                        parent.setText(unitFormat(minute) + ":" + unitFormat(second));
                        int pos = timeToInt(parent.getText().toString());
                        // A second past the end of curvePoints updates only the button text and
                        // leaves the step, the temperature and the chart unchanged.
                        if (pos < curvePoints.length) {
                            tv.setText(curvePoints[pos]);
                            CookCurve curve = mCookCurves.get(index);
                            int actionTime = minute * 60 + second;
                            curve.setStepTime(minute * 60 + second);
                            curve.setStepTemp(Integer.parseInt(curvePoints[pos]));
                            mCookCurves.set(index, curve);
                            // The chart is rebuilt from the edited step list so the dot moves at
                            // once; the rows are not rebuilt, because only this row's text
                            // changed.
                            init(guidePoints, curvePoints, guideCurveList, mCookCurves);
                            // With 30 seconds visible, setting the left edge 30 seconds before the
                            // chosen time puts the edited point at the right edge: 190 scrolls the
                            // view to start at 160.
                            if (actionTime >= 30) {
                                mChart.moveViewToX(actionTime - 30);
                            }
                        }
                    }
                }
            });
        }
    }
}
