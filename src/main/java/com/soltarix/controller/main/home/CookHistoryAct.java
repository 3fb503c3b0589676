/*
 * Shows one cooking record: it fetches the record from the server by id, fills the header views,
 * and draws a combined chart of temperature lines and scatter points. onCreate injects the views
 * and calls initView, which reads the intent extras, sets up the chart and sends the request. The
 * reply reaches onEventMainThread(CookGetCookingRecordInfoV2), which calls init to choose between
 * a platform-only chart and one with a custom guide curve. init sets cookbookId,
 * guideCookingRecordId and hasGuideLine, which the click handlers and the popup read later.
 * Deleting the custom curve, or returning from an editing screen with request code 2222, triggers
 * the same fetch again so the chart is rebuilt.
 */
package com.soltarix.controller.main.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.soltarix.http.CookHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.CookDeleteCustomCurve;
import com.soltarix.model.CookGetCookingRecordInfoV2;
import com.soltarix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * onClick handles the four views registered in initView and dispatches on the clicked view's id.
 */
public class CookHistoryAct extends BaseEventActivity implements View.OnClickListener {
    @ViewInject(R.id.act_cookhistory_tablayout_ibBack)//返回
    private ImageButton ibBack;
    @ViewInject(R.id.act_cookhistory_tablayout_tvName)//标题
    private TextView tvTitle;

    @ViewInject(R.id.act_cookhistory_ivPic)//图片
    private ImageView ivPic;
    @ViewInject(R.id.act_cookhistory_tvGrade)//星级
    private TextView tvGrade;

    @ViewInject(R.id.act_cookhistory_layoutCook)//克菜谱信息
    private RelativeLayout layoutCook;
    @ViewInject(R.id.act_cookhistory_layoutCook_tvCkName)//克菜谱名称
    private TextView tvCkName;

    @ViewInject(R.id.act_cookhistory_tvLabel1)//官方指导
    private TextView tvLabel1;
    @ViewInject(R.id.act_cookhistory_tvLabel2)//自定义指导
    private TextView tvLabel2;
    @ViewInject(R.id.act_cookhistory_tvLabel3)//烹饪曲线
    private TextView tvLabel3;

    @ViewInject(R.id.act_cookhistory_chart)//烹饪曲线
    private CombinedChart mChart;

    @ViewInject(R.id.act_cookhistory_btnLine)
    private Button btnLine;
    @ViewInject(R.id.act_cookhistory_btnShare)
    private Button btnShare;

    /**
     * Stays 0 until the first successful reply, so a share or detail tap before then sends 0.
     */
    private int cookbookId;
    /**
     * Read from the intent with a default of 0. The popup treats 0 as "nothing to define".
     */
    private int cookingRecordId;//烹饪记录ID（个人ID)
    /**
     * Defaults to 0 when the intent has no "shareUid" extra.
     */
    private int shareUid;//分享者Uid，默认自己
    /**
     * initView replaces null with "", so it can be put in front of label text without printing
     * "null".
     */
    private String shareName="";//分享者名称，默认为空
    /**
     * init sets it from the custom curve when one is present, otherwise from the official curve.
     * The popup's restore action sends it in the delete request.
     */
    private int guideCookingRecordId;//指导曲线的烹饪记录ID
    /**
     * init sets it. The popup reads it for both the text and the action of its first button.
     */
    private boolean hasGuideLine;//是否有自定义曲线

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_cookhistory);
        // The annotated fields stay null until this injection runs, so it must come after
        // setContentView and before initView.
        x.view().inject(this);

        initView();
    }

    private void initView() {
        ibBack.setOnClickListener(this);
        btnLine.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        layoutCook.setOnClickListener(this);

        // Axes and formatters are set up before any data arrives, so the later setData in init
        // uses them.
        initChart();

        if (getIntent() != null) {
            // getIntExtra returns 0 when the extra is missing.
            cookingRecordId = getIntent().getIntExtra("cookingRecordId", 0);
            shareUid = getIntent().getIntExtra("shareUid", 0);
            shareName = getIntent().getStringExtra("shareName");
            // With a sharer name the title reads name + "烹饪曲线". Otherwise the name becomes "" for
            // the later label text.
            if (shareName!=null&&!TextUtils.isEmpty(shareName)){
                tvTitle.setText(shareName+"烹饪曲线");
            }else{
                shareName="";
            }


        }
        // Sent asynchronously with the stored token. The chart is filled only when the matching
        // event arrives.
        CookHttpClient.getCookingRecordInfoV2(this, cookingRecordId, UserPrefrences.getToken(this));
    }

    //-------------》》02烹饪记录信息
    public void onEventMainThread(CookGetCookingRecordInfoV2 event) {
        if (null == event) {
            return;
        }
        Log.e("dd", "onEventMainThread:        CookGetCookingRecordInfoV2");
        // A non-zero code is treated as failure. The toast joins message and code with no
        // separator, e.g. "error" and 5 give "error5".
        if (event.code != 0) {
            ToastUtils.show(this, event.message + event.code);
        } else {
            // Kept for the share, detail and curve-line screens opened later.
            cookbookId = event.getData().getCookbookId();
            tvCkName.setText(event.getData().getCkName());
            // Concatenating with "" turns the grade into text for the TextView.
            tvGrade.setText(event.getData().getGrade() + "");
            // pic_02 is shown while the image loads and if it fails. Both memory forms of the
            // image are cached on disk.
            RequestOptions options = new RequestOptions().centerCrop().placeholder(R.mipmap.pic_02).error(R.mipmap.pic_02).diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(this).load(event.getData().getImage()).apply(options).into(ivPic);

            // The guide curve is passed as the official curve, along with the custom curve and the
            // raw comma-separated cooking points.
            init(event.getData().getGuideCurve(), event.getData().getCustomCurve(), event.getData().getCookingCurve());

        }
    }
    //-------------》》02烹饪记录信息


    //-------------》》09删除自定义曲线
    public void onEventMainThread(CookDeleteCustomCurve event) {
        if (null == event) {
            return;
        }
        Log.e("dd", "onEventMainThread:        CookDeleteCustomCurve");
        if (event.code != 0) {
            ToastUtils.show(this, event.message + event.code);
        } else {
            CookHttpClient.getCookingRecordInfoV2(this, cookingRecordId, UserPrefrences.getToken(this));
        }
    }
    //-------------》》09删除自定义曲线


    private void initChart() {

        // An empty no-data text leaves the chart blank until the first reply.
        mChart.setNoDataText("");
        mChart.setDescription("");
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);
        mChart.setHighlightFullBarEnabled(false);

        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        // Lines are drawn first and scatter points on top, so the step markers are not hidden by
        // the curves.
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });
        Legend l = mChart.getLegend();
        l.setWordWrapEnabled(false);

        // The legend is disabled, so the wrap and position settings around it have no visible
        // effect.
        l.setEnabled(false);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTextColor(Color.parseColor("#999999"));
        // The left axis is fixed from 0 to 300 whatever the data holds.
        leftAxis.setAxisMaxValue(300f);
        leftAxis.setDrawGridLines(false);//网格线
        leftAxis.setAxisLineColor(0xffffffff);  //设置坐标轴颜色
        leftAxis.setAxisLineWidth(0);
        leftAxis.setEnabled(true);
        leftAxis.setAxisMinValue(0f);
        leftAxis.setValueFormatter(new AxisValueFormatter() {
            @Override
            public int getDecimalDigits() {
                return 0;
            }

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The cast drops the fraction toward zero, e.g. 150.7 is shown as "150".
                return "" + (int) value;
            }
        });

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // X values are labelled as seconds. Line entries use their point index as x, so index 75
        // is labelled "01:15".
        xAxis.setValueFormatter(new AxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, AxisBase axisBase) {
                String time = CookHistoryAct.secToTime((int) v);
                return time;
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });
        xAxis.setTextSize(12f);
        xAxis.setTextColor(Color.parseColor("#999999"));
        xAxis.setDrawGridLines(false);//网格线
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(Color.parseColor("#999999"));//设置坐标轴颜色
        xAxis.setAxisLineWidth(1f);
        xAxis.setEnabled(true);
        // Keeps the first and last x labels inside the chart bounds instead of cutting them at the
        // edges.
        xAxis.setAvoidFirstLastClipping(true);
    }


    /**
     * officialCurve is used in both branches. A missing or blank curvePoints gives no cooking
     * points in the official-only branch.
     */
    private void init(Common.GuideCurve officialCurve, Common.GuideCurve customCurve, String curvePoints) {

        // CombinedData keeps one dataset per chart type. setData is called once for lines and once
        // for scatter.
        CombinedData data = new CombinedData();

        // The custom layout is chosen only when the custom curve exists and has non-empty
        // commonPoint text. officialCurve is dereferenced in both branches, so it must not be
        // null.
        if (null != customCurve && !TextUtils.isEmpty(customCurve.getCommonPoint())) {
            guideCookingRecordId = customCurve.getCookingRecordId();
            hasGuideLine = true;

            tvLabel1.setVisibility(View.VISIBLE);
            tvLabel2.setText(shareName+"自定义指导曲线");
            tvLabel3.setText(shareName+"烹饪曲线");

            // The cooking label shows only when curvePoints has non-whitespace text.
            // generateLineData2 then applies its own rule of more than 10 values.
            if (null != curvePoints && !TextUtils.isEmpty(curvePoints.trim())) {
                tvLabel3.setVisibility(View.VISIBLE);
            } else {
                tvLabel3.setVisibility(View.GONE);
            }

            Log.e("dd", "init: .....................customCurve!=null..");
            // Each commonPoint is a comma-separated list of numbers, e.g. "120,150,180" becomes y
            // values at x = 0, 1, 2 in the line generators.
            String[] officialPoint = officialCurve.getCommonPoint().split(",");
            String[] guidePoint = customCurve.getCommonPoint().split(",");
            // respon may be null here; generateLineData2 checks for null before using it.
            String[] respon = curvePoints != null ? curvePoints.split(",") : null;
            // The official line is grey, the custom line orange and the cooking line dashed
            // orange.
            data.setData(generateLineData2(officialPoint, guidePoint, respon));
            // Official step points are grey and custom step points orange.
            data.setData(generateScatterData2(officialCurve.getCookCurves(), customCurve.getCookCurves()));
        } else {
            // With no usable custom curve, the official curve's record id becomes the guide id.
            guideCookingRecordId = officialCurve.getCookingRecordId();
            hasGuideLine = false;

            tvLabel1.setVisibility(View.GONE);
            tvLabel2.setText("平台指导曲线");
            tvLabel3.setText(shareName+"烹饪曲线");
            tvLabel3.setVisibility(View.VISIBLE);

            Log.e("dd", "init: .....................customCurve==null..");
            String[] guidePoint = officialCurve.getCommonPoint().split(",");
            // Blank or null cooking text becomes an empty array, so generateLineData adds a second
            // set with no entries.
            String[] respon = (null == curvePoints || TextUtils.isEmpty(curvePoints.trim())) ? new String[0] : curvePoints.split(",");
            // The guide line is solid orange and the cooking line dashed orange.
            data.setData(generateLineData(guidePoint, respon));
            Log.e("dd", "init: .....................customCurve==null.." + guidePoint.length + "..." + respon.length);
            data.setData(generateScatterData(officialCurve.getCookCurves()));
        }

        mChart.setData(data);
        // The data and then the chart are notified, so axis bounds are recomputed for the new
        // datasets before drawing.
        data.notifyDataChanged();
        mChart.notifyDataSetChanged();

//界面尺寸锁死
        mChart.setVisibleXRangeMaximum(30f);
        // With the visible x range capped at 30 units after the data is set, longer curves are
        // reached by dragging.
        mChart.setHorizontalScrollBarEnabled(true);

        // Redraws the chart with the new data; this runs again on every re-fetch.
        mChart.invalidate();

    }


    /**
     * 生成一个对应的LineData类
     */
    private LineData generateLineData(String[] strPoint, String[] respon) {
        // Returns two line sets whose x is the position in the array and whose y is the parsed
        // value.
        LineData d = new LineData();
        ArrayList<Entry> entries = new ArrayList<>();
        // Despite its name, this holds each parsed y value. It is reused across both loops.
        float stepTime = 0;
        for (int z = 0; z < strPoint.length; z++) {
            stepTime = Float.parseFloat(strPoint[z]);
            entries.add(new Entry(z, stepTime));
        }
        // The label is null; the legend is disabled, so no label is shown.
        LineDataSet set = new LineDataSet(entries, null);
        set.setDrawCircles(false);//false:不画点
        set.setLineWidth(1f);
        set.setValueTextColor(Color.parseColor("#ff4d15"));
        // Highlight colour 0 is fully transparent, so tapped points show no highlight line.
        set.setHighLightColor(0);
        set.setColor(Color.parseColor("#ff4d15"));

        // Cubic Bezier smoothing lets the drawn curve bend between points instead of joining them
        // with straight segments.
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setDrawValues(false);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.addDataSet(set);


        ArrayList<Entry> entries1 = new ArrayList<>();
        // An empty respon leaves this set without entries, so nothing is drawn for it.
        for (int z = 0; z < respon.length; z++) {
            stepTime = Float.parseFloat(respon[z]);
            entries1.add(new Entry(z, stepTime));
        }
        LineDataSet set1 = new LineDataSet(entries1, null);
        set1.setDrawCircles(false);//false:不画点
        set1.setLineWidth(1f);
        set1.setValueTextColor(Color.parseColor("#ff4d15"));
        set1.setHighLightColor(0);
        // Dashes are 10 units on and 5 off, starting at phase 0.
        set1.enableDashedLine(10f, 5f, 0f);//虚线
        set1.setColor(Color.parseColor("#ff4d15"));
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setDrawValues(false);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.addDataSet(set1);

        return d;
    }

    protected ScatterData generateScatterData(List<Common.CookCurve> cookCurves) {
        // Each step becomes a point at (getStepTime, getStepTemp), so its x is in the step's own
        // time units, not an array index like the lines.
        ScatterData d = new ScatterData();

        ArrayList<Entry> entries = new ArrayList<>();
        for (int z = 0; z < cookCurves.size(); z++) {
            entries.add(new Entry(cookCurves.get(z).getStepTime(), cookCurves.get(z).getStepTemp()));
        }
        ScatterDataSet set = new ScatterDataSet(entries, null);
        set.setColor(Color.parseColor("#ff4d15"));
        set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set.setScatterShapeSize(5f);
        set.setDrawValues(true);
        set.setValueTextSize(10f);
        set.setValueTextColor(Color.parseColor("#ff4d15"));
        set.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
                // The value is truncated and given a degree sign, e.g. 179.6 is shown as "179℃".
                return (int) v + "℃";
            }
        });
        d.addDataSet(set);
        return d;
    }


    /**
     * 生成一个对应的LineData类
     */
    private LineData generateLineData2(String[] strPoint1, String[] strPoint2, String[] respon) {
        // Builds up to three line sets: official in grey, custom in orange, and the dashed cooking
        // line only when it has enough values.
        LineData d = new LineData();
        ArrayList<Entry> entries1 = new ArrayList<>();
        float stepTime = 0;
        for (int z = 0; z < strPoint1.length; z++) {
            stepTime = Float.parseFloat(strPoint1[z]);
            entries1.add(new Entry(z, stepTime));
        }
        LineDataSet set1 = new LineDataSet(entries1, null);
        set1.setDrawCircles(false);//false:不画点
        set1.setLineWidth(1f);
        set1.setValueTextColor(Color.parseColor("#ff4d15"));
        set1.setHighLightColor(0);
        set1.setColor(Color.parseColor("#999999"));
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setDrawValues(false);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.addDataSet(set1);

        ArrayList<Entry> entries2 = new ArrayList<>();
        for (int z = 0; z < strPoint2.length; z++) {
            stepTime = Float.parseFloat(strPoint2[z]);
            entries2.add(new Entry(z, stepTime));
        }
        LineDataSet set2 = new LineDataSet(entries2, null);
        set2.setDrawCircles(false);//false:不画点
        set2.setLineWidth(1f);
        set2.setValueTextColor(Color.parseColor("#ff4d15"));
        set2.setHighLightColor(0);
        set2.setColor(Color.parseColor("#ff4d15"));

        set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set2.setDrawValues(false);
        set2.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.addDataSet(set2);

        // The cooking line is added only with more than 10 values; with 8 values it is left out
        // even if its label is visible.
        if (respon != null && respon.length > 10) {
            ArrayList<Entry> entries3 = new ArrayList<>();
            for (int z = 0; z < respon.length; z++) {
                stepTime = Float.parseFloat(respon[z]);
                entries3.add(new Entry(z, stepTime));
            }
            LineDataSet set3 = new LineDataSet(entries3, null);
            set3.setDrawCircles(false);//false:不画点
            set3.setLineWidth(1f);
            set3.setValueTextColor(Color.parseColor("#ff4d15"));
            set3.setHighLightColor(0);
            set3.enableDashedLine(10f, 5f, 0f);
            set3.setColor(Color.parseColor("#ff4d15"));

            set3.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set3.setDrawValues(false);
            set3.setAxisDependency(YAxis.AxisDependency.LEFT);
            d.addDataSet(set3);
        }
        return d;
    }

    protected ScatterData generateScatterData2(List<Common.CookCurve> cookCurves2, List<Common.CookCurve> cookCurves) {
        // The first argument holds the official points and the second the custom points.
        ScatterData d = new ScatterData();

//        官方菜谱点
        ArrayList<Entry> entries1 = new ArrayList<>();
        for (int z = 0; z < cookCurves2.size(); z++) {
            entries1.add(new Entry(cookCurves2.get(z).getStepTime(), cookCurves2.get(z).getStepTemp()));
        }
        ScatterDataSet set1 = new ScatterDataSet(entries1, null);
        set1.setColor(Color.parseColor("#999999"));
        set1.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set1.setScatterShapeSize(5f);
        set1.setDrawValues(true);
        set1.setValueTextSize(10f);
        // A fully transparent text colour makes the official point labels invisible, so only the
        // custom points show temperatures.
        set1.setValueTextColor(Color.parseColor("#00000000"));
        set1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
                return (int) v + "℃";
            }
        });
        d.addDataSet(set1);
//        指导点
        ArrayList<Entry> entries = new ArrayList<>();
        for (int z = 0; z < cookCurves.size(); z++) {
            entries.add(new Entry(cookCurves.get(z).getStepTime(), cookCurves.get(z).getStepTemp()));
        }
        ScatterDataSet set = new ScatterDataSet(entries, null);
        set.setColor(Color.parseColor("#ff4d15"));
        set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set.setScatterShapeSize(5f);
        set.setDrawValues(true);
        set.setValueTextSize(10f);
        set.setValueTextColor(Color.parseColor("#ff4d15"));
        set.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
                return (int) v + "℃";
            }
        });
        d.addDataSet(set);
        return d;
    }

    //格式化时间,将秒换成时分秒格式
    public static String secToTime(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        // Zero or negative input gives "00:00".
        if (time <= 0)
            return "00:00";
        else {
            // Under one hour the result is mm:ss, e.g. 125 gives minute 2 and second 5, so
            // "02:05".
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = unitFormat(minute) + ":" + unitFormat(second);
            } else {
                // At an hour or more the result is hh:mm:ss, e.g. 3725 gives minute 62, hour 1,
                // minute 2 and second 3725-3600-120=5, so "01:02:05". From 360000 seconds (hour
                // 100) upward the result is capped at "99:59:59".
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

    public static String unitFormat(int i) {
        String retStr = null;
        // Values 0 to 9 get a leading zero, e.g. 7 becomes "07". Negative values and values of 10
        // or more are left as they are, e.g. -3 stays "-3".
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_cookhistory_tablayout_ibBack:
                onBackPressed();
                break;

            case R.id.act_cookhistory_btnLine:
                // The popup's constructor shows it at once, anchored to the back button's window.
                new PopupWindowCurve(this, ibBack);
                break;
            case R.id.act_cookhistory_btnShare:
                // The share screen gets both ids. cookbookId is 0 if no reply has arrived yet.
                startActivity(new Intent(this, CookFriendSearchAct.class).putExtra("cookbookId", cookbookId).putExtra("cookingRecordId",cookingRecordId));
                break;

            case R.id.act_cookhistory_layoutCook:
                // The detail screen gets the sharer's uid along with the cookbook id.
                startActivity(new Intent(this, CookBookDetailAct.class).putExtra("cookbookId", cookbookId).putExtra("shareUid",shareUid));
                break;

            default:
                break;
        }
    }


    /**
     * This is an inner class, so its handlers read the activity's current hasGuideLine,
     * cookingRecordId, cookbookId and guideCookingRecordId when clicked.
     */
    public class PopupWindowCurve extends PopupWindow {


        public PopupWindowCurve(Context mContext, View parent) {

            View view = View.inflate(mContext, R.layout.layout_pop_curve, null);
            RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.layout_pop_curve_layout);

            // The popup fills the screen, takes focus and lets outside touches reach it, so taps
            // anywhere can close it.
            this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            // 实例化一个透明的ColorDrawable
            ColorDrawable dw = new ColorDrawable(0);
            // Gives the popup a transparent background; setBackgroundDrawable(null) would leave it
            // with none.
            this.setBackgroundDrawable(dw);
            // 设置弹出窗体的布局
            this.setContentView(view);

            showAtLocation(parent, Gravity.TOP, 0, 0);
            // Passes 0.5 when shown. The dismiss listener passes 1, so every dismissal path goes
            // back through that call.
            backgroundAlpha(CookHistoryAct.this, (float) 0.5); // 透明度

            this.setOnDismissListener(new PopupWindow.OnDismissListener() {
                // 在dismiss中恢复透明度
                @Override
                public void onDismiss() {
                    backgroundAlpha(CookHistoryAct.this, (float) 1);
                }
            });

            update();

            Button btn1 = (Button) view.findViewById(R.id.layout_pop_curve_layout_btn1);
            Button btn2 = (Button) view.findViewById(R.id.layout_pop_curve_layout_btn2);


            // The full-screen root layout closes the popup when tapped outside the buttons.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // The button text reflects hasGuideLine at the moment the popup opens.
            if (hasGuideLine) {
                btn1.setText("恢复曲线");
            } else {
                btn1.setText("设置为指导曲线");
            }

            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is closed first, so the dialog or the next screen is not layered
                    // under it.
                    dismiss();
                    if (hasGuideLine) {
                        // The confirmation is skipped if the activity is finishing, since a dialog
                        // cannot be shown for a window that is going away.
                        if (!CookHistoryAct.this.isFinishing()) {
                            new AlertDialog.Builder(CookHistoryAct.this, 3)
                                    .setMessage("         是否恢复为平台指导曲线")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Deletes the custom curve by guideCookingRecordId.
                                            // The success event re-fetches the record and redraws
                                            // the chart.
                                            CookHttpClient.deleteCustomCurve(CookHistoryAct.this, UserPrefrences.getToken(CookHistoryAct.this), guideCookingRecordId);
                                        }
                                    })
                                    .create().show();
                        }

                    } else {
                        // 0 means the intent carried no record id.
                        if (cookingRecordId==0){
                            ToastUtils.show(CookHistoryAct.this, "当前没有可定义曲线");
                        }else{
                            // Request code 2222 is shared with the curve-line screen, so
                            // onActivityResult handles both the same way.
                            startActivityForResult(new Intent(CookHistoryAct.this, CurveDefineAct.class).putExtra("cookingRecordId",cookingRecordId).putExtra("shareUid",shareUid),2222);
                        }

                    }
                }
            });

            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    startActivityForResult(new Intent(CookHistoryAct.this, CurveLineAct.class).putExtra("cookbookId", cookbookId),2222);
                }
            });

        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The record is fetched again only for code 2222 with RESULT_OK and an "isOpearte" extra
        // of true. A cancelled screen or a missing extra leaves the chart as it is.
        if (requestCode == 2222 && resultCode == RESULT_OK) {
            if (null != data) {
                boolean isOpearte = data.getBooleanExtra("isOpearte", false);
                if (isOpearte) {
                    CookHttpClient.getCookingRecordInfoV2(this, cookingRecordId, UserPrefrences.getToken(this));
                }
            }
        }
        // super is called after the refresh check, whatever the request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
