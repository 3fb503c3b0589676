/*
 * Shows the temperature curves recorded for one cookbook as a combined line and scatter chart,
 * with a list of the same curves below it. Each fetch goes through CookHttpClient.getAllCurve with
 * the current filter fields. The reply arrives in onEventMainThread, which redraws the chart with
 * init, hands the same node list to MyCurveAdapter and copies the server's filter values back into
 * the fields. The filter button opens LineFilterAct (request 1111) and row taps open
 * CurveDefineAct (request 2222); onActivityResult fetches again after either one. Going back
 * either returns isOpearte to the caller at once, or first sends a delete request and finishes
 * only when that delete succeeds.
 */
package com.soltarix.controller.main.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.http.CookHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.CookDeleteCustomCurve;
import com.soltarix.model.CookGetAllCurve;
import com.soltarix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CurveLineAct extends BaseEventActivity implements View.OnClickListener {


    /**
     * The views are bound by the xUtils inject call in onCreate and stay null until it runs.
     */
    @ViewInject(R.id.act_curveline_tablayout_ibBack)
    private ImageButton ibBack;
    @ViewInject(R.id.act_curveline_btnFilter)
    private Button btnFilter;
    @ViewInject(R.id.act_curveline_chart)
    private CombinedChart mChart;
    @ViewInject(R.id.act_curveline_listview)
    private ListView mListView;
    /**
     * Created in initView before the first fetch, so each reply handler can call setList on it.
     */
    private MyCurveAdapter mCurveAdapter;
    /**
     * Both arrays hold hex color strings and icons for curves whose type is neither 1 nor 2; each
     * string is parsed with Color.parseColor every time a data set is built.
     */
    private String[] curveColors = {"#999999", "#cb80ff", "#ea68a2", "#ffa14e", "#2edba0", "#9cdb2e", "#ddee21", "#64cbed", "#6f4eff"};
    private int[] curveLabel = {R.mipmap.curve02, R.mipmap.curve05, R.mipmap.curve03, R.mipmap.curve04, R.mipmap.curve06, R.mipmap.curve07, R.mipmap.curve08, R.mipmap.curve10, R.mipmap.curve09};
    /**
     * Sent back to the caller as isOpearte on a plain back press; it becomes true only after
     * CurveDefineAct reports a change.
     */
    private boolean isOperate;
    /**
     * Filter values sent with every getAllCurve request. These defaults apply only to the first
     * request, because each successful reply and each LineFilterAct result overwrites them.
     */
    private String grade = "3,4,5";
    private int isMe = 1;
    private int friend = 1;
    private int iShare = 0;
    private String dateStart = "";
    private String dateEnd = "";
    /**
     * Position of the last tapped row, or -1 before any tap; onBackPressed gives position 0
     * special handling.
     */
    private int opearteId = -1;
    /**
     * Taken from the type 2 row while getView renders it, so it stays 0 until such a row with a
     * nonzero record id has been drawn.
     */
    private int defaultCookingRecordId;
    /**
     * Shared by the adapter and the row click handlers; setList points it at the reply's list
     * instead of copying, so edits in the click handler change that same list.
     */
    private List<Common.CookCurveLine> mCurveLines = new ArrayList<>();
    /**
     * Read from the launch intent, defaulting to 0, and sent with every fetch.
     */
    private int cookbookId;
    /**
     * Defaults to 1 when the intent lacks it; it is forwarded to LineFilterAct and reset to 1
     * after the first filter launch.
     */
    private int from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_curveline);
        // Injection must come before initView, which uses the injected views straight away.
        org.xutils.x.view().inject(this);
        initView();
    }

    private void initView() {
        ibBack.setOnClickListener(this);
        btnFilter.setOnClickListener(this);
        // The axes and styling are set before any data arrives; init later only swaps the data and
        // sets the visible range.
        initChart();
        if (getIntent() != null) {
            cookbookId = getIntent().getIntExtra("cookbookId", 0);
            from=getIntent().getIntExtra("from",1);
            Log.e("dd", "initView: ..............." + cookbookId);
        }
        mCurveAdapter = new MyCurveAdapter();
        mListView.setAdapter(mCurveAdapter);
        // The first fetch uses the default field values; its reply is handled by
        // onEventMainThread(CookGetAllCurve).
        CookHttpClient.getAllCurve(CurveLineAct.this, UserPrefrences.getToken(CurveLineAct.this), cookbookId, grade, isMe, friend, iShare, dateStart, dateEnd);
    }

    /**
     * Handles the curve list reply. A nonzero code shows the message followed by the code in a
     * toast and leaves the chart and list unchanged.
     */
    public void onEventMainThread(CookGetAllCurve event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread:        CookGetAllCurve");
            if (event.code != 0) {
                ToastUtils.show(CurveLineAct.this, event.message + event.code);
            } else {
                // The chart and the list get the same node list, so a row's position equals the
                // index of its set in the line data.
                init(event.getData().getNodes());
                mCurveAdapter.setList(event.getData().getNodes());
                // Kept so that LineFilterAct and later fetches start from the filter the server
                // applied, not from the earlier local values.
                dateStart = event.getData().getDateStart();
                dateEnd = event.getData().getDateEnd();
                grade = event.getData().getGrade();
                isMe = event.getData().getIsMe();
                friend = event.getData().getFriend();
                iShare = event.getData().getiShare();
                Log.e("dd", "onEventMainThread: " + dateStart + dateEnd + "...." + grade);
            }
        }
    }

    /**
     * Handles the reply to the delete request sent from onBackPressed. On success it tells the
     * caller isOpearte is true and finishes; on failure it shows the error and the screen stays
     * open.
     */
    public void onEventMainThread(CookDeleteCustomCurve event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread:        CookDeleteCustomCurve");
            if (event.code != 0) {
                ToastUtils.show(CurveLineAct.this, event.message + event.code);
            } else {
                Intent intent = new Intent();
                intent.putExtra("isOpearte", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * 初始化图表
     */
    private void initChart() {
        mChart.setNoDataText("");
        mChart.setDescription("");
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);
        mChart.setHighlightFullBarEnabled(false);
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        // Scaling is off but dragging is on, so the user pans across the x window that init limits
        // with setVisibleXRangeMaximum.
        mChart.setScaleEnabled(false);

        // draw scatter points on top of lines
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.LINE,
                CombinedChart.DrawOrder.SCATTER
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
        // The left axis is fixed from 0 to 300 with whole-number labels, so it does not autoscale
        // to the data.
        leftAxis.setAxisMaxValue(300);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisLineColor(Color.WHITE);
        leftAxis.setAxisLineWidth(0);
        leftAxis.setEnabled(true);
        leftAxis.setAxisMinValue(0);
        leftAxis.setValueFormatter(new AxisValueFormatter() {
            @Override
            public int getDecimalDigits() {
                return 0;
            }

            @Override
            public String getFormattedValue(float value, AxisBase axisBase) {
                return "" + (int) value;
            }
        });


        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // X values are shown as times through secToTime; for example, 75 is labelled 01:15.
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
     * 初始化图表
     */
    private void init(List<Common.CookCurveLine> curveData) {
        Log.e("dd", "init: ............" + curveData.size());
        // Builds one line set per curve and one scatter set per curve that has step points. It
        // then notifies both the data and the chart so the new sets replace the old ones before
        // the chart is redrawn.
        CombinedData data = new CombinedData();
        data.setData(generateLineData(curveData));
        data.setData(generateScatterData(curveData));
        mChart.setData(data);
        data.notifyDataChanged();
        mChart.notifyDataSetChanged();
        // The visible x window shrinks by 10 for every two curves, using integer division. For
        // example, 3 curves give 40-1*10=30 and 7 give 40-3*10=10. With 8 curves the result is 0,
        // so the else branch keeps a minimum of 5.
        int curveRange = (40 - (curveData.size() / 2 * 10));
        if (curveRange > 5) {
            mChart.setVisibleXRangeMaximum(curveRange);//设置x轴初始范围
        } else {
            mChart.setVisibleXRangeMaximum(5);//设置x轴初始范围
        }
        mChart.setHorizontalScrollBarEnabled(true);
        mChart.invalidate();
    }

    /**
     * Each curve's commonPoint is a comma-separated list of values, and a value's position in the
     * list becomes its x. For example, "20,35,60" gives (0,20), (1,35) and (2,60). Every token
     * must parse as a float, or Float.parseFloat throws NumberFormatException.
     */
    private LineData generateLineData(List<Common.CookCurveLine> curveData) {

        LineData d = new LineData();
        for (int i = 0; i < curveData.size(); i++) {
            String[] guidePoints = curveData.get(i).getCommonPoint().split(",");
            ArrayList<Entry> entries = new ArrayList<>();
            for (int index = 0; index < guidePoints.length; index++) {
                entries.add(new Entry(index, Float.parseFloat(guidePoints[index])));
            }
            //LineDataSet线状态 设置
            LineDataSet set = new LineDataSet(entries, null);
            set.setDrawCircles(false);

            set.setLineWidth(1f);
            // Type 1 is drawn as a solid grey line and type 2 as a solid orange-red one. Other
            // types are dashed: orange-red when isMe is 1, otherwise a palette color.
            if (curveData.get(i).getType() == 1) {
                set.setHighLightColor(Color.TRANSPARENT);
                set.setColor(Color.parseColor("#999999"));
            } else if (curveData.get(i).getType() == 2) {//红色曲线
                set.setHighLightColor(Color.TRANSPARENT);
                set.setColor(Color.parseColor("#ff4b15"));
            } else {
                if (curveData.get(i).getIsMe() == 1) {
                    set.setHighLightColor(Color.TRANSPARENT);
                    set.setColor(Color.parseColor("#ff4b15"));
                    set.enableDashedLine(10, 5, 0);
                } else {
                    set.setHighLightColor(Color.TRANSPARENT);
                    // curveColors and curveLabel both hold nine entries and are indexed by the
                    // curve's position in the list, wrapping after nine. The color therefore
                    // follows list order, not the curve itself.
                    set.setColor(Color.parseColor(curveColors[i % curveColors.length]));
                    set.enableDashedLine(10, 5, 0);
                }
            }
            // Values are switched off and their text is fully transparent, so line points carry no
            // labels. CUBIC_BEZIER smooths the line between points.
            set.setValueTextColor(Color.parseColor("#00000000"));
            set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set.setDrawValues(false);
            set.setAxisDependency(YAxis.AxisDependency.LEFT);
            d.addDataSet(set);
        }

        return d;
    }


    /**
     * Adds a point set only for curves with a non-empty stepPoint list, at (stepTime, stepTemp).
     * The palette index still comes from the position in the full list, so a point's color matches
     * its line even when earlier curves are skipped.
     */
    protected ScatterData generateScatterData(List<Common.CookCurveLine> curveData) {

        ScatterData d = new ScatterData();
        for (int i = 0; i < curveData.size(); i++) {
            List<Common.CookCurve> guideCurves = curveData.get(i).getStepPoint();
            if (guideCurves != null && guideCurves.size() > 0) {
                ArrayList<Entry> entries = new ArrayList<>();
                for (int index = 0; index < guideCurves.size(); index++) {
                    entries.add(new Entry(guideCurves.get(index).getStepTime(), guideCurves.get(index).getStepTemp()));
                }
                //ScatterDataSet点状态 设置
                ScatterDataSet set = new ScatterDataSet(entries, null);

                set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
                set.setScatterShapeSize(5);
                set.setDrawValues(true);//是否设置数据显示在图表上
                set.setValueTextSize(10);
                // Only type 2 points show readable value labels; the other types draw their labels
                // in fully transparent text.
                if (curveData.get(i).getType() == 1) {
                    set.setColor(Color.parseColor("#999999"));
                    set.setValueTextColor(Color.parseColor("#00000000"));
                } else if (curveData.get(i).getType() == 2) {
                    set.setColor(Color.parseColor("#ff4b15"));
                    set.setValueTextColor(Color.parseColor("#ff4b15"));
                } else {
                    // isMe is not checked here, so a curve of another type with isMe 1 gets
                    // palette-colored points next to its orange-red dashed line.
                    set.setColor(Color.parseColor(curveColors[i % curveColors.length]));
                    set.setValueTextColor(Color.parseColor("#00000000"));
                }

                set.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                        // The cast drops the fraction, so 180.7 is shown as 180℃.
                        return (int) value + "℃";
                    }
                });
                d.addDataSet(set);
            }
        }

        return d;
    }


    /**
     * Formats seconds as mm:ss below an hour and as hh:mm:ss above it. For example, 75 gives
     * minute 1 and second 15, so "01:15". 3725 gives hour 1, minute 2 and second 3725-3600-120=5,
     * so "01:02:05". Zero or negative input gives "00:00".
     */
    public static String secToTime(int time) {
        String timeStr;
        int hour;
        int minute;
        int second;
        if (time <= 0)
            return "00:00";
        else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                // More than 99 hours means at least 360000 seconds, and the output is capped at a
                // fixed string.
                if (hour > 99) {
                    timeStr = "99:59:59";
                } else {
                    minute = minute % 60;
                    second = time - hour * 3600 - minute * 60;
                    timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
                }
            }
        }
        return timeStr;
    }

    /**
     * Pads 0 to 9 to two digits, so 5 becomes "05". Values from 10 up and negative values are
     * printed as they are.
     */
    public static String unitFormat(int i) {
        String retStr;
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;

        }
        return retStr;
    }


    @Override
    public void onBackPressed() {
        Log.e("dd", "onBackPressed: ......" + opearteId + "..." + defaultCookingRecordId);
        // The delete request is sent only when the last tapped row was position 0 and a type 2
        // record id was captured. The activity then stays open until the CookDeleteCustomCurve
        // reply finishes it.
        if (opearteId == 0 && defaultCookingRecordId != 0) {
            CookHttpClient.deleteCustomCurve(CurveLineAct.this, UserPrefrences.getToken(CurveLineAct.this), defaultCookingRecordId);
        } else {
            // Otherwise the activity finishes at once and reports whether CurveDefineAct changed
            // anything.
            Intent intent = new Intent();
            intent.putExtra("isOpearte", isOperate);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_curveline_tablayout_ibBack:
                onBackPressed();
                break;
            case R.id.act_curveline_btnFilter:
                // Passes the current filter so LineFilterAct can start from it; its result comes
                // back under request 1111.
                startActivityForResult(new Intent(this, LineFilterAct.class)
                        .putExtra("grade", grade)
                        .putExtra("isMe", isMe)
                        .putExtra("friend", friend)
                        .putExtra("iShare", iShare)
                        .putExtra("dateStart", dateStart)
                        .putExtra("dateEnd", dateEnd)
                        .putExtra("from", from)
                        , 1111);
                // After the first launch, every later filter launch passes from as 1, whatever the
                // intent held.
                from=1;
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Filter results replace every filter field and trigger a new fetch.
        if (requestCode == 1111 && resultCode == RESULT_OK && data != null) {
            grade = data.getStringExtra("grade");
            // Missing int extras become 0, not the earlier field values.
            isMe = data.getIntExtra("isMe", 0);
            friend = data.getIntExtra("friend", 0);
            iShare = data.getIntExtra("iShare", 0);
            dateStart = data.getStringExtra("dateStart");
            dateEnd = data.getStringExtra("dateEnd");
            Log.e("dd", "onActivityResult:....... " + grade + "..." + isMe + ".." + friend + "..." + iShare);
            CookHttpClient.getAllCurve(CurveLineAct.this, UserPrefrences.getToken(CurveLineAct.this), cookbookId, grade, isMe, friend, iShare, dateStart, dateEnd);
        }
        //CurveDefineAct
        if (requestCode == 2222 && resultCode == RESULT_OK && data != null) {
            // The list is fetched again only if CurveDefineAct reports a change; the change is
            // also remembered for the back press.
            boolean isOpearted = data.getBooleanExtra("isOpearte", false);
            if (isOpearted) {
                isOperate = isOpearted;
                CookHttpClient.getAllCurve(CurveLineAct.this, UserPrefrences.getToken(CurveLineAct.this), cookbookId, grade, isMe, friend, iShare, dateStart, dateEnd);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Draws one row per curve from the shared mCurveLines. Its row click handlers either promote a
     * type 1 curve to type 2 or open CurveDefineAct.
     */
    private class MyCurveAdapter extends BaseAdapter {
        /**
         * The list is stored by reference and the rows are redrawn; a null list shows zero rows
         * through getCount.
         */
        private void setList(List<Common.CookCurveLine> _list) {
            mCurveLines = _list;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mCurveLines == null ? 0 : mCurveLines.size();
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
                convertView = LayoutInflater.from(CurveLineAct.this).inflate(R.layout.act_curveline_item, null);
                holder = new ViewHolder();
                holder.layout = convertView.findViewById(R.id.act_curveline_item_layout);
                holder.ivType = convertView.findViewById(R.id.act_curveline_item_ivCurve);
                holder.tvName = convertView.findViewById(R.id.act_curveline_item_tvName);
                holder.tvTime = convertView.findViewById(R.id.act_curveline_item_tvDate);
                holder.layoutSelect = convertView.findViewById(R.id.act_curveline_item_layout2);
                holder.cbAddress = convertView.findViewById(R.id.act_curveline_item_cbSelect);
                holder.tvIsSelected = convertView.findViewById(R.id.act_curveline_item_tvSelect);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvName.setText(mCurveLines.get(position).getTitle());
            holder.tvTime.setText(mCurveLines.get(position).getCreateTime());
            // Rendering has a side effect: drawing a type 2 row with a nonzero record id stores
            // that id for onBackPressed.
            if (mCurveLines.get(position).getType() == 2) {
                if (mCurveLines.get(position).getCookingRecordId() != 0)
                    defaultCookingRecordId = mCurveLines.get(position).getCookingRecordId();
                Log.e("dd", "getView: .....defaultCookingRecordId........." + defaultCookingRecordId);
                holder.ivType.setImageResource(R.mipmap.curve01);
            } else if (mCurveLines.get(position).getType() == 1) {
                holder.ivType.setImageResource(R.mipmap.curve02);
            } else {
                // Icons for other types follow the row position, matching the palette color of the
                // chart line at the same index.
                holder.ivType.setImageResource(curveLabel[position % curveLabel.length]);
            }
            // isMe 1 overrides whichever icon was chosen above.
            if (mCurveLines.get(position).getIsMe() == 1) {
                holder.ivType.setImageResource(R.mipmap.curve011);
            }
            // Only the type 2 row is checked and labelled as the guide curve; every other row
            // offers the option to become one.
            if (mCurveLines.get(position).getType() == 2) {
                holder.cbAddress.setChecked(true);
                holder.tvIsSelected.setText("指导曲线");

            } else {
                holder.cbAddress.setChecked(false);
                holder.tvIsSelected.setText("设为指导曲线");
            }
            // The listener is set again on each bind, so a recycled row always acts on its current
            // position.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    opearteId = position;
                    // Tapping a type 1 row makes it the only type 2 curve: every curve is first
                    // reset to type 0, including any earlier type 2. Only the list is refreshed;
                    // the chart keeps its old colors until the next fetch calls init.
                    if (mCurveLines.get(position).getType() == 1) {
                        //所有曲线的type 先置为0
                        for (int i = 0; i < mCurveLines.size(); i++) {
                            Common.CookCurveLine curveLine1 = mCurveLines.get(i);
                            curveLine1.setType(0);
                            mCurveLines.set(i, curveLine1);
                        }
                        //修改当前item的type 为2
                        Common.CookCurveLine curveLine = mCurveLines.get(position);
                        curveLine.setType(2);
                        mCurveLines.set(position, curveLine);
                        notifyDataSetChanged();
                    } else {
                        // Rows of other types open CurveDefineAct only when they have a nonzero
                        // record id; its result returns under request 2222.
                        if (mCurveLines.get(position).getCookingRecordId() != 0) {
                            startActivityForResult(new Intent(CurveLineAct.this, CurveDefineAct.class)
                                            .putExtra("cookingRecordId", mCurveLines.get(position).getCookingRecordId())
                                            .putExtra("shareUid", mCurveLines.get(position).getShareUid())
                                    , 2222);
                        }
                    }
                }
            });
            return convertView;
        }

        /**
         * Keeps the row's child views on the convertView tag, so a recycled row skips the
         * findViewById lookups.
         */
        class ViewHolder {
            RelativeLayout layout;
            ImageView ivType;
            TextView tvName, tvTime, tvIsSelected;
            RelativeLayout layoutSelect;
            CheckBox cbAddress;
        }
    }

}
