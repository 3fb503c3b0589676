/*
 * Shows cooking-curve data that was collected earlier but never uploaded, and lets the user submit
 * it or throw it away. The sampled temperatures come from UserPrefrences as a comma-separated
 * string and are drawn as a white line. The JSON list of steps is drawn as labelled scatter points
 * and also listed row by row in the ListView. Submit sends both raw preference strings through
 * CookHttpClient.submitCollection, and the CookSubmitCollection event that comes back decides
 * whether to clear the cache. Exit and back clear the cache without uploading. All of these exits
 * finish with RESULT_OK.
 */
package com.soltarix.controller.main.me;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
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
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.http.CookHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.CookSubmitCollection;
import com.soltarix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CollectCacheActivity extends BaseEventActivity implements View.OnClickListener{
    @ViewInject(R.id.activity_collectedinfo_btnExit)
    private Button btnExit;
    @ViewInject(R.id.activity_collectedinfo_btnReCollect)
    private Button btnReCollect;
    private  ProgressDialog progressDialog;
    @ViewInject(R.id.activity_collectedinfo_chart)
    private CombinedChart mChart;
    @ViewInject(R.id.activity_collectedinfo_listView)
    private ListView listViewInScro;
    @ViewInject(R.id.activity_collectedinfo_tvTitle)
    private TextView tvTitle;
    /**
     * Reads the activity's uploadCurves field directly instead of keeping its own copy.
     */
    private  MyLvAdapter adapter;
    /**
     * points holds comma-separated integer temperatures; each token becomes one sample on the line
     * chart.
     */
    private String points,cookbookName;
    private int cookbookId;
    public ArrayList<String> xx = new ArrayList<>();
    public ArrayList<Entry> y = new ArrayList<>();
    private int actionTime = 0;
    @ViewInject(R.id.activity_collectedinfo_back)
    private ImageButton ibBack;
    /**
     * The one step list shared by the scatter data and the list adapter; init() replaces it with
     * the parsed steps.
     */
    private   List<Common.UploadCurve> uploadCurves =new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collectedinfo);
        x.view().inject(this);
        init();
    }

    private void init() {
        // The collection layout is reused here: back is hidden, the re-collect button becomes "提交"
        // (submit), and the exit button is shown.
        ibBack.setVisibility(View.GONE);
        btnReCollect.setText("提交");
        btnExit.setVisibility(View.VISIBLE);
        btnExit.setOnClickListener(this);
        if(!TextUtils.isEmpty(UserPrefrences.getCookName(this))){
            tvTitle.setText(UserPrefrences.getCookName(this));
        }else{
            tvTitle.setText("采集数据");
        }
        btnReCollect.setOnClickListener(this);
        // One dialog is created here and reused for every submit attempt.
        progressDialog=new ProgressDialog(this,ProgressDialog.THEME_HOLO_LIGHT);
        initChart();
        cookbookName = UserPrefrences.getCookName(this);
        cookbookId = UserPrefrences.getCookbookId(this);
        // Malformed step JSON gives back only the steps parsed before the error, or an empty list.
        uploadCurves = jsonToObject(UserPrefrences.getCurvesteps(this));
        points = UserPrefrences.getCurvepoints(this);
        Log.e("dd","init:               "+points+"....."+points.split(",").length+"    "+UserPrefrences.getCurvesteps(this));
        // Precondition: points must be a comma-separated list of integers; "120,135" splits into
        // two samples.
        init(points.split(","), uploadCurves);
        adapter=new MyLvAdapter();
        listViewInScro.setAdapter(adapter);
        // The screen exists only for cached data, so a long toast tells the user there is data
        // that has not been uploaded.
        Toast.makeText(this,"您有未上传的采集数据",Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_collectedinfo_btnExit:
                onBackPressed();
                break;
            case R.id.activity_collectedinfo_btnReCollect:
                Log.e("dd", "onClick:        CollectCacheActivity            "+cookbookId );
                // Sends the stored JSON and point strings as they are, not the parsed list; the
                // dialog stays up until the reply event arrives.
                CookHttpClient.submitCollection(this, UserPrefrences.getToken(this),cookbookId , UserPrefrences.getCurvesteps(this),UserPrefrences.getCurvepoints(this));
                progressDialog.setMessage("正在提交采集数据，请稍后...");
                progressDialog.show();
                break;
        }
    }
    /**
     * The dialog is dismissed for any reply. A non-zero code shows the server message and keeps
     * the cache, so the user can submit again. Code 0 clears both cached strings, sets
     * CollectActivity.isSumbit, returns RESULT_OK and closes the screen.
     */
    public  void  onEventMainThread(CookSubmitCollection event) {
        progressDialog.dismiss();
        Log.e("dd", "onEventMainThread:          CookGetTempDiagramInfo" );
        if(event.code!=0){
            ToastUtils.show(this,""+ event.message);
        }else{
            ToastUtils.show(this,"提交成功");
            CollectActivity.isSumbit = true;
            UserPrefrences.setCurvepoints(this,"");
            UserPrefrences.setCurvesteps(this,"");
            CollectCacheActivity.this.setResult(RESULT_OK);
            finish();
        }
    }
    /**
     * Leaving by back or exit deletes the cached data without uploading it. It returns the same
     * RESULT_OK as a successful submit; only CollectActivity.isSumbit tells the two apart.
     */
    @Override
    public void onBackPressed() {
        UserPrefrences.setCurvepoints(this,"");
        UserPrefrences.setCurvesteps(this,"");
        setResult(RESULT_OK);
        finish();
    }


    /**
     * json转对象
     */
    private List<Common.UploadCurve> jsonToObject(String stepsPoints){

        // Each element must be an object with integer "ordinal", "stepTemp" and "stepTime". If the
        // third element has no "stepTime", getInt throws, and the list that comes back holds only
        // the first two steps.
        List<Common.UploadCurve> uploadCurves = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(stepsPoints);
            for(int i = 0;i < jsonArray.length();i++){
                Common.UploadCurve curve = new Common.UploadCurve();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                curve.setOrdinal(jsonObject.getInt("ordinal"));
                curve.setStepTemp(jsonObject.getInt("stepTemp"));
                curve.setStepTime(jsonObject.getInt("stepTime"));
                uploadCurves.add(curve);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return uploadCurves;
    }

    /**
     * 初始化chart
     */
    private void initChart() {
        // Only axes, formatters and interaction are set here; data is attached later in
        // init(points, steps).
        mChart.setDescription("");//自定义描述文本
        mChart.setNoDataText("");
        mChart.setBackgroundResource(R.mipmap.background);//设置背景
        //设置网格背景
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);
        mChart.setHighlightFullBarEnabled(false);
        //能否触摸
        mChart.setTouchEnabled(true);
        //能否拖拽
        mChart.setDragEnabled(true);
        //能否缩放
        mChart.setScaleEnabled(false);
        //绘制顺序：先折线后散点
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.LINE,CombinedChart.DrawOrder.SCATTER
        });
        //设置legend
        Legend l = mChart.getLegend();
        l.setWordWrapEnabled(false);
        l.setEnabled(false);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        //右y轴
        YAxis axisRight = mChart.getAxisRight();
        axisRight.setEnabled(false);
        //左y轴
        YAxis axisLeft = mChart.getAxisLeft();
        axisLeft.setTextColor(ColorTemplate.getHoloBlue());
        // The hidden left axis still fixes the value range at 0–400 for both the line and the
        // scatter points.
        axisLeft.setAxisMaxValue(400f);
        axisLeft.setDrawGridLines(false);
        axisLeft.setEnabled(false);
        axisLeft.setAxisMinValue(0f);
        axisLeft.setValueFormatter(new AxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return (int)value + "";
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });
        //X轴
        XAxis xAxis = mChart.getXAxis();
        // X values are seconds, shown through secToTime, so 75 appears as "01:15".
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //自定义坐标显示的文本
        xAxis.setValueFormatter(new AxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return secToTime((int)value);
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });
        xAxis.setTextSize(12f);//设置字体大小
        xAxis.setTextColor(Color.WHITE);//设置字体颜色
        xAxis.setDrawGridLines(false); //设置x轴上每个点对应的线
        xAxis.setDrawAxisLine(true); // 绘制x轴的线。
        xAxis.setAxisLineColor(Color.WHITE);
        xAxis.setAxisLineWidth(1f);
        xAxis.setEnabled(true);
        xAxis.setAvoidFirstLastClipping(true);
    }
    /**
     * 设置数据源
     */
    private void init(String[] points,List<Common.UploadCurve> _list) {
        CombinedData data = new CombinedData();
        // Both data sets share one x axis. The line's x is the sample's index in points, while
        // each scatter point's x is the step's stepTime.
        data.setData(generateLineData(points));
        data.setData(generateScatterData(_list));
        mChart.setData(data);
        data.notifyDataChanged();
        mChart.notifyDataSetChanged();
        //设置x轴最大可见范围
        mChart.setVisibleXRangeMaximum(40);
        //使能够响应滑动事件
        mChart.setHorizontalScrollBarEnabled(true);
        // At most 40 x units are visible at a time, and dragging, enabled in initChart, scrolls
        // through longer curves.
        mChart.invalidate();
    }
    /**
     * 设置走势图数据源
     */
    private LineData generateLineData(String[] points) {
        LineData d = new LineData();
        ArrayList<Entry> entries = new ArrayList<Entry>();
        int index = 0;
        // Sample i becomes Entry(i, value), so "120,135" gives (0,120) and (1,135); a token that
        // is not an integer makes parseInt throw.
        while (index < points.length) {
            entries.add(new Entry(index, Integer.parseInt(points[index])));
            index++;
        }
        // A null label is harmless here because the legend is disabled in initChart.
        LineDataSet set = new LineDataSet(entries, null);
        set.setDrawCircles(false);
        set.setLineWidth(1f);//线的宽度
        set.setValueTextColor(Color.WHITE);
        set.setHighLightColor(Color.TRANSPARENT);
        set.setColor(Color.WHITE);//线的颜色
        // Cubic Bezier mode smooths the line between samples, and circles and values are turned
        // off so that only the curve shows.
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setDrawValues(false);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.addDataSet(set);
        return d;
    }
    /**
     * 设置散点图数据源
     */
    protected ScatterData generateScatterData(List<Common.UploadCurve> _list) {
        ScatterData d = new ScatterData();
        ArrayList<Entry> entries = new ArrayList<Entry>();
        int index = 0;
        while (index < _list.size()) {
            // Each step is plotted at (stepTime, stepTemp), in list order.
            entries.add(new Entry(_list.get(index).getStepTime(), _list.get(index).getStepTemp()));
            index++;
        }
        if (!_list.isEmpty()) {
            Log.e("dd", "generateScatterData: "+_list.get(0).getStepTemp() );
        }
        ScatterDataSet set = new ScatterDataSet(entries, null);
        set.setColor(Color.WHITE);
        set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set.setScatterShapeSize(5f);//设置小圆圈的大小
        set.setDrawValues(true);//是否绘制数值
        set.setValueTextSize(10f);
        set.setValueTextColor(Color.WHITE);
        // The label above each step point shows its temperature cut down to an int.
        set.setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return (int)value + "";
            }
        });
        d.addDataSet(set);
        return d;
    }
    /**
     * 把秒变成时间格式
     */
    public static String secToTime(int time) {
        // Values up to 0 give "00:00". Under 3600 s the result is mm:ss, so 125 gives "02:05".
        // Longer values use hh:mm:ss, so 3725 gives minute 62, then hour 1, minute 2, second 5,
        // and "01:02:05".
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
                // More than 99 hours, which means 360000 s or more, is capped at this fixed text.
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                // This subtraction gives the same result as time % 60.
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }
    /**
     * if number less than 10 then add 0 before it if not keep it
     */
    public static String unitFormat(int i) {
        // Only 0 to 9 get a leading zero: 7 becomes "07", while 12 and -3 stay "12" and "-3".
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }
    class MyLvAdapter extends BaseAdapter {
        /**
         * Replaces the activity's shared list, refreshes the rows and scrolls to the last step;
         * the chart keeps the data it already has.
         */
        public void setList(List<Common.UploadCurve> _list) {
           uploadCurves=_list;
            notifyDataSetChanged();
            if (uploadCurves.size()>0){
                listViewInScro.setSelection(uploadCurves.size() - 1);
            }
        }
        /**
         * Appends in place to the shared list, which is also the list the adapter reads.
         */
        public void addList(List<Common.UploadCurve> _list) {
            uploadCurves.addAll(_list);
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return  uploadCurves.size();
        }
        @Override
        public Object getItem(int position) {
            return uploadCurves.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows reuse the ViewHolder stored in their tag, so findViewById runs only
            // when a new row is inflated.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(CollectCacheActivity.this).inflate(R.layout.activity_collectedinfo_item, null);
                holder = new ViewHolder();
                holder.tvTip = (TextView)convertView.findViewById(R.id.activity_collrctedinfo_item_tvTip);
                holder.tvTime = (TextView)convertView.findViewById(R.id.activity_collrctedinfo_item_tvTime);
                holder.tvTemp=(TextView) convertView.findViewById(R.id.activity_collrctedinfo_item_tvTemp);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A row shows the step's ordinal as "第N步", its time through secToTime, and its
            // temperature as a plain number.
            holder.tvTip.setText("第"+uploadCurves.get(position).getOrdinal() + "步");
            holder.tvTime.setText(secToTime(uploadCurves.get(position).getStepTime()) + "");
            holder.tvTemp.setText(uploadCurves.get(position).getStepTemp()+"");
            return convertView;
        }
        class ViewHolder {
            TextView tvTip;
            TextView tvTime;
            TextView tvTemp;
        }
    }
}
