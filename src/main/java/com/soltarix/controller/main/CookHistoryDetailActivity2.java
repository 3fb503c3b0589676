/*
 * Shows one cooking record in a two-page vertical pager. The first page holds the picture, name,
 * score and tool list; the second switches between a web description and a chart of two sample
 * series with step pictures. Creating either page assigns view fields and requests the record, and
 * the record handler then fills those views, so it depends on the pages existing first. The step
 * arrows, the step picture pager and chart dragging all share stepIndex and keep the caption,
 * picture and chart position matched. The title bar also shares the result, starts a new cook
 * (logging in first if needed) and opens a calendar popup that fetches existing plan dates and
 * submits chosen ones.
 */
package com.soltarix.controller.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.soltarix.App.R;
import com.soltarix.api.CookPlanSubmitApi;
import com.soltarix.api.CookingRecordApi;
import com.soltarix.controller.main.me.SmartLoginActivity;
import com.soltarix.model.Common;
import com.soltarix.model.CookSubmitPlan;
import com.soltarix.model.UserGetCookbookPlanV2;
import com.soltarix.model.UserGetCookingRecordInfo;
import com.soltarix.prefs.UserSession;
import com.soltarix.util.ShareHelper;
import com.soltarix.util.ToastUtils;
import com.soltarix.view.CalendarView1;
import com.soltarix.view.jazzyviewpager.JazzyViewPager;
import com.soltarix.view.verticalviewpager.PagerAdapterBase;
import com.soltarix.view.verticalviewpager.VerticalViewPager;
import com.soltarix.view.xlistview.MyListViewInScro;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 烹饪详情
 */

public class CookHistoryDetailActivity2 extends BaseEventActivity implements OnClickListener {

    /**
     * Vertical pager holding the two detail pages built by DetailPagerAdapter.
     */
    private VerticalViewPager mainPager;
    /**
     * planView and planPopup are rebuilt on each plan-button tap; the popup's back and confirm
     * buttons dismiss whichever popup this field holds at that moment.
     */
    public View planView;
    public PopupWindow planPopup;

    private TextView foodNameText;

    /**
     * Floating button that starts a new cook of this cookbook, going through login first when
     * there is no user token.
     */
    private ImageView floatImage;
    private ImageView animImage;
    private AnimationDrawable loadingAnim;

    //标题栏返回，分享，计划按钮
    private ImageButton backButton, shareButton, planButton;

    //详情页
    private TextView cookNameText, timeText, tasteText, craftText, contentText, gradeText;
    private ImageView picImage;
    private MyListViewInScro toolList;
    private ToolAdapter toolAdapter;

    //曲线页
    private JazzyViewPager stepPager;
    private CombinedChart curveChart;
    private ImageButton leftButton, rightButton;

    //烹饪计划组件
    private CalendarView1 calendarView;

    private Thread loadThread;

    //曲线页pagerItem
    private List<ImageView> curveImages;

    //步骤说明
    private TextView stepTip;

    //详情页pagerItem
    private WebView webView;
    /**
     * One caption per cook curve, indexed like cookCurves and stepIndex; rebuilt each time a
     * record result arrives.
     */
    private String[] stepTexts;
    /**
     * Read from the launching intent, 0 when absent; sent with plan requests and passed on to the
     * start-cook screen.
     */
    private int cookbookId;
    private String cookName;
    private int pageIndex = 0;

    private Button contentButton, curveButton;

    //页面切换布局
    private RelativeLayout webLayout, curveLayout;
    private View contentView, curveView;

    private String videoUrl;
    private String pictureUrl;
    /**
     * Score from the record, shown on the info page and put into the share title.
     */
    private int score;

    //曲线图及当前步骤DATA
    private List<Common.BookDetail> bookDetails = new ArrayList<Common.BookDetail>();
    /**
     * Step markers of the curve. Each marker's time is both its chart x and the scroll target for
     * that step, its value is plotted as a scatter point, and its description and picture feed the
     * caption and step pager.
     */
    private List<Common.CookCurve> cookCurves = new ArrayList<Common.CookCurve>();

    private int cookTime = 0; //总烹饪时长

    /**
     * Record to show, read from the intent (0 if missing) and sent with every record-info request.
     */
    private int cookingRecordId; //烹饪记录
    private boolean firstLoad = true;
    private com.lidroid.xutils.BitmapUtils bitmapUtils;
    private CurvePagerAdapter curveAdapter;
    /**
     * Current step, shared by the arrow buttons, the step pager's page listener and the chart drag
     * listener. Each of them keeps it within 0..cookCurves.size()-1.
     */
    private int stepIndex = 0;

    String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_LOGS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.SET_DEBUG_APP,
            Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.GET_ACCOUNTS,};

    private float scale = 0;
    public ArrayList<String> dateStrings = new ArrayList<>();
    public ArrayList<Entry> entries = new ArrayList<>();

    /**
     * Existing plan dates as compact yyyyMMdd strings, handed to the calendar so it marks them.
     */
    private List<String> planDates = new ArrayList<>();
    /**
     * {year, month} of the earliest month the calendar's back arrow may reach. It starts as the
     * month shown when the popup opens and is replaced by the month of the last returned plan once
     * plans arrive.
     */
    private int[] selectedMonth = new int[2];
    /**
     * {year, month} shown when the popup opened; going forward is limited to one month past it.
     */
    private int[] currentMonth = new int[2];

    /**
     * Binds the title-bar views and the vertical pager and reads the record and cookbook ids. The
     * detail views are not created here but by the pager adapter, which also issues the record
     * request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cookbookdetail4);

        mainPager = (VerticalViewPager) findViewById(R.id.activity_cookbookdetail4_viewpager);

        foodNameText = (TextView) findViewById(R.id.activity_cookbookdetail_layout1_tablayout_foodName);

        floatImage = (ImageView) findViewById(R.id.activity_cookbookdetail_ivFloat);
        animImage = (ImageView) findViewById(R.id.activity_cookbookdetail_ivAnim);
        // The animation drawable is set as the background first so getBackground() can be cast to
        // AnimationDrawable; the view starts hidden.
        animImage.setBackgroundResource(R.drawable.animation_search);
        animImage.setVisibility(View.INVISIBLE);
        loadingAnim = (AnimationDrawable) animImage.getBackground();

        backButton = (ImageButton) findViewById(R.id.activity_cookbookdetail_layout1_tablayout_back);
        shareButton = (ImageButton) findViewById(R.id.activity_cookbookdetail_layout1_tablayout_ibShare);
        planButton = (ImageButton) findViewById(R.id.activity_cookbookdetail_layout1_tablayout_ibPlan);

        bitmapUtils = new com.lidroid.xutils.BitmapUtils(this);

        DetailPagerAdapter mainAdapter = new DetailPagerAdapter();
        mainPager.setAdapter(mainAdapter);

        Intent intent = getIntent();

        if (intent != null) {
            cookingRecordId = intent.getIntExtra("cookingRecordId", 0);//烹饪记录Id
            cookbookId = intent.getIntExtra("cookbookId", 0); //烹饪手册Id
            Log.e("dd", "onCreate: " + cookingRecordId);
        }

        // Only the title buttons and the floating image are bound here; the page buttons are bound
        // when the pager creates their views.
        bindClickListeners();
    }

    //记录详情
    public void onEventMainThread(final UserGetCookingRecordInfo result) {
        // Fills both pager pages from the record result, so it needs the views created in
        // DetailPagerAdapter.instantiateItem for positions 0 and 1. A null result is ignored, and
        // a nonzero code only shows a toast with the server message followed by the code.
        if (result != null) {
            Log.e("dd", "onEventMainThread: ");
            if (result.code != 0) {
                ToastUtils.show(this, result.message + result.code);
            } else {
                final UserGetCookingRecordInfo.UserGetCookingRecordInfoData data = result.getData();
                Log.e("dd", "onEventMainThread: 1111111111" + data.getPic());
                // Picture URL, name, score and video URL are kept in fields because sharing and
                // starting a cook read them later.
                pictureUrl = data.getPic();
                bitmapUtils.display(picImage, data.getPic());
                cookNameText.setText(data.getName());
                cookName = data.getName();
                contentText.setText("\t" + data.getContent());

                score = data.getScore();
                gradeText.setText(data.getScore() + "");

                timeText.setText(data.getTime());
                tasteText.setText(data.getTaste());
                craftText.setText(data.getCraft());
                cookTime = data.getCookTime();
                firstLoad = false;
                videoUrl = data.getVideoUrl();
                // The detail URL loads into the WebView, whose client sends any later link taps to
                // CookFunctionActivity.
                webView.loadUrl(data.getDetailUrl());
                bookDetails = data.getBookDetails();
                // This also replaces the activity's bookDetails field, which the tool list's click
                // listener reads by position.
                toolAdapter.setBookDetails(bookDetails);

                // Both series arrive as comma-separated numbers, and each value becomes one chart
                // point whose x is its index in the string. For example "20,35,50" gives points
                // (0,20), (1,35) and (2,50).
                String[] mTs = result.getData().getCurve().temperatures.split(",");
                String[] mTs1 = result.getData().getPressure().split(",");
                cookCurves = result.getData().getCurve().getCookCurves();
                Log.e("dd", "onEventMainThread: curve" + result.getData().getPressure());

                // Chart points, step pictures and captions are all built from the same cookCurves,
                // so index i refers to the same step in each.
                setupChart(mTs, mTs1, cookCurves);
                curveAdapter.setCurves(cookCurves);
                stepTexts = new String[cookCurves.size()];
                for (int i = 0; i < cookCurves.size(); i++) {
                    stepTexts[i] = "步骤" + (i + 1) + "：" + cookCurves.get(i).getDescription();
                }

                // The caption starts at the first step.
                stepTip.setText(stepTexts[0]);

            }

        }

    }

    //保存采购计划
    public void onEventMainThread(final CookSubmitPlan result) {
        // The success toast appears only when both the response code and the data status are 0;
        // every other outcome stays silent.
        if (result != null) {
            Log.e("dd", "onEventMainThread:    计划");
            if (result.code == 0 && result.getData().getStatus() == 0) {
                ToastUtils.show(this, "保存成功，可以在首页标题栏或者个人中心中查看和管理采购计划哦");
            }
        }
    }

    //获取采购计划
    public void onEventMainThread(final UserGetCookbookPlanV2 result) {
        // Cleared before anything else because each popup opening repeats the plan request;
        // without this, dates from earlier openings would be added again.
        planDates.clear();
        if (result != null) {
            Log.e("dd", "UserGetCookbookPlanV2:    计划");
            if (result.code == 0 ) {
                List<Common.UserPlan> data = result.getData().getPlans();
                // A null plan list is treated as empty, which leaves the calendar with no marked
                // dates.
                for (Common.UserPlan userPlan : data != null ? data : new ArrayList<Common.UserPlan>()) {
                    Log.e("dd", "onEventMainThread:          "+userPlan.getPlanDate() );
                    // Plan dates are turned from dash-separated form into yyyyMMdd, the form
                    // passed to the calendar's selected dates.
                    planDates.add(compactDate(userPlan.getPlanDate().toString()));
                }
                calendarView.setSelectedDates(planDates);
                calendarView.invalidate();

                // The back-arrow limit becomes the month of the last plan in the returned list.
                if (data != null && data.size() > 0) {
                    selectedMonth = parseYearMonth(data.get(data.size() - 1).getPlanDate());
                    Log.e("dd", "initWindow: strs  " + selectedMonth[0] + selectedMonth[1] + "  " + currentMonth[0] + currentMonth[1]);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Single handler for the title buttons, the floating image, the step arrows and the
        // content/curve tabs, dispatched by view id.
        switch (v.getId()) {
            //返回
            case R.id.activity_cookbookdetail_layout1_tablayout_back:
                finish();
                break;

            // Back arrow: moves one step earlier, stopping at step 0, and scrolls the chart so
            // that step's time becomes the left edge of the view.
            case R.id.activity_cookbookdetail_layout3_ivLeft:
                if (stepIndex != 0) {
                    stepIndex--;
                    stepTip.setText(stepTexts[stepIndex]);
                    stepPager.setCurrentItem(stepIndex);
                    curveChart.moveViewToX(cookCurves.get(stepIndex).getTime());
                }
                break;

            case R.id.activity_cookbookdetail_layout3_ivRight:
                // Right arrow: the bound uses curveImages, which setCurves fills with exactly one
                // image per cook curve, so it equals the last step index.
                if (stepIndex < curveImages.size() - 1) {
                    stepIndex++;
                    Log.e("dd", "onClick: .........right" + stepIndex + "....." + curveImages.size());
                    stepTip.setText(stepTexts[stepIndex]);
                    stepPager.setCurrentItem(stepIndex);
                    curveChart.moveViewToX(cookCurves.get(stepIndex).getTime());
                }
                break;

            case R.id.activity_cookbookdetail_ivFloat:
                // Without a token the login screen opens with request code 101, and
                // onActivityResult starts the cook after a successful login; with a token the cook
                // starts directly.
                if (UserSession.getUserToken(this) == null || TextUtils.isEmpty(UserSession.getUserToken(this))) {
                    startActivityForResult(new Intent(CookHistoryDetailActivity2.this,
                            SmartLoginActivity.class), 101);
                } else {
                    startActivity(new Intent(this, StartCookActivity2.class)
                            .putExtra("cookbookId", cookbookId)
                            .putExtra("cookName", cookName));
                }
                break;

            // Content tab shows the web layout and its indicator; the curve tab below does the
            // mirror image.
            case R.id.activity_cookbookdetail31_layoutDevide_content:
                contentView.setVisibility(View.VISIBLE);
                curveView.setVisibility(View.INVISIBLE);
                webLayout.setVisibility(View.VISIBLE);
                curveLayout.setVisibility(View.GONE);
                break;

            case R.id.activity_cookbookdetail31_layoutDevide_curve:
                contentView.setVisibility(View.INVISIBLE);
                curveView.setVisibility(View.VISIBLE);
                webLayout.setVisibility(View.GONE);
                curveLayout.setVisibility(View.VISIBLE);
                break;

            //分享
            case R.id.activity_cookbookdetail_layout1_tablayout_ibShare:
                // The share title combines the user's nickname and the score. The picture and
                // video URLs come from the last record result and stay null until one has arrived.
                UMSocialService mController = ShareHelper.getService(ShareHelper.getDescriptor(),
                        CookHistoryDetailActivity2.this);

                Log.e("dd", "onCheckedChanged: " + pictureUrl + ".............." + videoUrl);
                ShareHelper.setShareContent(CookHistoryDetailActivity2.this,
                        UserSession.getNickname(CookHistoryDetailActivity2.this) + "烹饪成绩:"+score+"级",
                        cookName + "看起来超级好吃，推荐你也做一下吧。",
                        pictureUrl, videoUrl);
                mController.openShare(CookHistoryDetailActivity2.this, new SocializeListeners.SnsPostListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int stCode,
                                        SocializeEntity postData) {
                        // Status 200 from the share callback counts as success; any other code
                        // shows the failure toast.
                        if (stCode == 200) {
                            ToastUtils.show(CookHistoryDetailActivity2.this, R.string.store_share_success);
                        } else {
                            Log.e("dd", "onComplete: ");
                            ToastUtils.show(CookHistoryDetailActivity2.this, R.string.store_share_fail);

                        }
                    }
                });
                break;

            //采购计划
            case R.id.activity_cookbookdetail_layout1_tablayout_ibPlan:
                // Each tap inflates a new plan view and requests the existing plans again, then
                // shows the popup below the plan button.
                if (!isFinishing()) {
                    initPlanView();
                    Display display = getWindowManager().getDefaultDisplay();
                    int width = display.getWidth();
                    int height = display.getHeight();
                    Log.e("dd", "onClick:    " + width + "..........." + height);
                    // Height is 1000/1280 of the screen height, multiplied before dividing to keep
                    // integer precision. A 1280 px tall screen gives 1000 and a 1920 px one gives
                    // 1500.
                    planPopup = new PopupWindow(planView, width, (height * 1000) / 1280, true);

                    planPopup.setFocusable(true);
                    planPopup.setOutsideTouchable(true);
                    // A background drawable is set alongside outside-touchable so that a touch
                    // outside the popup dismisses it.
                    planPopup.setBackgroundDrawable(getResources().getDrawable(
                            R.mipmap.popup));
                    planPopup.showAsDropDown(v, -10, 0);
                    // The activity window is dimmed to half opacity while the popup is open. The
                    // dismiss listener restores full opacity however the popup closes.
                    setWindowAlpha(this, 0.5f);

                    planPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            setWindowAlpha(CookHistoryDetailActivity2.this, 1.0f);
                        }
                    });

                    planPopup.update();
                }
                break;
        }

    }

    public void bindClickListeners() {
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        planButton.setOnClickListener(this);
        floatImage.setOnClickListener(this);
    }

    /**
     * Inflates the calendar popup and wires its buttons. calendarView is replaced on each call, so
     * plan results mark dates on the newest calendar.
     */
    public void initPlanView() {
        planView = LayoutInflater.from(this).inflate(
                R.layout.layout_addplan, null);

        calendarView = (CalendarView1) planView.findViewById(R.id.calendar);

        /**
         * 采购计划
         */
        Button backButton = (Button) planView.findViewById(R.id.layout_addplan_btnBack);
        Button sureButton = (Button) planView.findViewById(R.id.layout_addplan_btnSure);

        final TextView dateText = (TextView) planView.findViewById(R.id.layout_addplan_tvTime);

        final ImageButton forwardButton = (ImageButton) planView.findViewById(R.id.layout_addplan_ibForwardMonth);
        final ImageButton nextButton = (ImageButton) planView.findViewById(R.id.layout_addplan_ibNextMonth);

        dateText.setText(calendarView.getDate());

        // The calendar's date text is read with the year in characters 0-3 and the month in 5-6.
        // The month shown at opening becomes both the current month and the initial back limit.
        currentMonth = parseYearMonth(calendarView.getDate());
        selectedMonth = currentMonth;
        // Requests this cookbook's existing plans with the user's token; the UserGetCookbookPlanV2
        // handler above marks the returned dates on this calendar.
        CookingRecordApi.getCookbookPlans(this, UserSession.getUserToken(this), cookbookId);

        forwardButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // This arrow moves back a month. It refuses once the shown month equals
                // selectedMonth and shows a toast instead.
                int selected[] = parseYearMonth(calendarView.getDate());
                if (selected[0] == selectedMonth[0] && selected[1] == selectedMonth[1]) {
                    ToastUtils.show(CookHistoryDetailActivity2.this, "啊哦，不能再往前啦");
                } else {
                    calendarView.previousMonth();
                    dateText.setText(calendarView.getDate());
                }
            }
        });

        nextButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                int selected[] = parseYearMonth(calendarView.getDate());
                // Going forward stops once the shown month is one past the current month, counting
                // across the year end.
                if (selected[0] * 12 + selected[1] == currentMonth[0] * 12 + currentMonth[1] + 1) {
                    ToastUtils.show(CookHistoryDetailActivity2.this, "啊哦，不能再往后啦");
                } else {
                    calendarView.nextMonth();
                    dateText.setText(calendarView.getDate());
                }
            }
        });

        backButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                planPopup.dismiss();
            }
        });

        sureButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup closes before submitting, and an empty date list sends nothing.
                planPopup.dismiss();

                if (!TextUtils.isEmpty(joinDates(calendarView.getmSumbitDates()))) {
                    // The selected dates go up as one comma-separated string for this cookbook.
                    CookPlanSubmitApi.submitPlan(CookHistoryDetailActivity2.this, UserSession.getUserToken(CookHistoryDetailActivity2.this),
                            cookbookId, joinDates(calendarView.getmSumbitDates()));
                }
            }
        });
    }

    /**
     * Needs at least 7 characters, with the year in positions 0-3 and the month in 5-6; the
     * separator at position 4 is not checked. Non-numeric parts throw NumberFormatException.
     */
    public int[] parseYearMonth(String yearMonth) {
        int y = Integer.parseInt(yearMonth.substring(0, 4));
        int M = Integer.parseInt(yearMonth.substring(5, 7));
        return new int[]{y, M};
    }

    /**
     * Joins the first three dash-separated parts, so yyyy-MM-dd becomes yyyyMMdd. Anything after a
     * third dash is dropped, and fewer than three parts throws ArrayIndexOutOfBoundsException.
     */
    public String compactDate(String date) {
        String[] s = date.split("-");
        return s[0] + s[1] + s[2];
    }

    /**
     * Appends each date with a trailing comma and then cuts the last character, so [a, b] gives
     * "a,b" and an empty list gives "".
     */
    public String joinDates(List<String> dates) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String date : dates) {
            stringBuilder.append(date + ",");
        }
        if (stringBuilder == null || TextUtils.isEmpty(stringBuilder.toString())) {
            return "";
        } else {
            return stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
        }
    }

    /**
     * Combines the two line series and the step scatter points into one chart and limits how much
     * of it is visible so the chart scrolls by drag. It then installs the drag listener that keeps
     * stepIndex matched to the scrolled position.
     */
    private void setupChart(String[] temperate, String[] pressure, final List<Common.CookCurve> cookCurves) {
        CombinedData data = new CombinedData();
        data.setData(buildLineData(temperate, pressure));
        data.setData(buildScatterData(cookCurves));

        curveChart.setData(data);
        data.notifyDataChanged();
        curveChart.notifyDataSetChanged();
        // The axis formatter reads x as seconds, so at most 40 units, or 40 seconds of samples,
        // are on screen at once.
        curveChart.setVisibleXRangeMaximum(40);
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

            // Keeps stepIndex matching the left edge of the view, moving at most one step per
            // callback. It moves forward when the edge passes the next step's time and back when
            // the edge is before the current step's time. With step times 0, 30 and 80 and
            // stepIndex 0, a left edge of 35 moves to step 1, and dragging back to 20 returns to
            // step 0.
            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {
                // At the last step only the caption and picture are refreshed, since there is no
                // next step to compare against.
                if (stepIndex == cookCurves.size() - 1) {
                    stepTip.setText(stepTexts[stepIndex]);
                    stepPager.setCurrentItem(stepIndex);
                }

                if (stepIndex < cookCurves.size() - 1) {
                    if (curveChart.getLowestVisibleX() > cookCurves.get(stepIndex + 1).getTime()) {
                        stepIndex++;
                        Log.e("dd", "onChartTranslate: " + stepIndex);
                        stepTip.setText(stepTexts[stepIndex]);
                        stepPager.setCurrentItem(stepIndex);
                    }
                }

                if (curveChart.getLowestVisibleX() < cookCurves.get(stepIndex).getTime()) {
                    if (stepIndex > 0) {
                        stepIndex--;
                        stepTip.setText(stepTexts[stepIndex]);
                        stepPager.setCurrentItem(stepIndex);
                    }
                }

            }
        });


    }

    /**
     * Builds two white cubic lines on the left axis, solid for the first series and dashed for the
     * second, each with x equal to the sample's index. Circles, values and highlight colour are
     * all turned off. Every sample must parse as a float, or NumberFormatException stops the chart
     * build.
     */
    private LineData buildLineData(String[] temperate, String[] pressure) {
        LineData d = new LineData();
        ArrayList<Entry> tempEntries = new ArrayList<Entry>();

        for (int index = 0; index < temperate.length; index++) {
            tempEntries.add(new Entry(index, Float.parseFloat(temperate[index])));
        }

        LineDataSet set = new LineDataSet(tempEntries, null);
        set.setDrawCircles(false);
        set.setLineWidth(1f);
        set.setValueTextColor(Color.WHITE);
        set.setHighLightColor(Color.TRANSPARENT);
        set.setColor(Color.WHITE);
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setDrawValues(false);

        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.addDataSet(set);

        ArrayList<Entry> tempEntries2 = new ArrayList<Entry>();
        for (int index = 0; index < pressure.length; index++) {
            tempEntries2.add(new Entry(index, Float.parseFloat(pressure[index])));
        }

        LineDataSet set2 = new LineDataSet(tempEntries2, null);
        set2.setDrawCircles(false);
        set2.setLineWidth(1f);
        set2.setValueTextColor(Color.WHITE);
        set2.setHighLightColor(Color.TRANSPARENT);
        // Dash 10 px on, 5 px off with no phase, which sets this line apart from the solid one.
        set2.enableDashedLine(10f, 5f, 0f);
        set2.setColor(Color.WHITE);
        set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set2.setDrawValues(false);

        set2.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.addDataSet(set2);

        return d;
    }

    /**
     * Builds one white circle per cook step at (time, value), with each point's value drawn as a
     * label above it.
     */
    protected ScatterData buildScatterData(List<Common.CookCurve> curves) {
        ScatterData d = new ScatterData();
        ArrayList<Entry> tempEntries = new ArrayList<Entry>();

        for (int index = 0; index < curves.size(); index++) {
            tempEntries.add(new Entry(curves.get(index).getTime(), curves.get(index).getValue()));
        }

        ScatterDataSet set = new ScatterDataSet(tempEntries, null);
        set.setColor(Color.WHITE);
        set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set.setScatterShapeSize(5f);
        set.setDrawValues(true);
        set.setValueTextSize(10f);
        set.setValueTextColor(Color.WHITE);

        set.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Labels drop the fraction by truncation toward zero, so 182.7 shows as 182.
                int i = (int) value;
                return i + "";
            }


        });
        d.addDataSet(set);

        return d;
    }

    /**
     * Reads two hex digits per byte, high nibble first, without regard to case: "1aF0" gives
     * {0x1A, 0xF0}. A final odd character is ignored because len is length / 2.
     */
    public static byte[] hexToBytes(String hexString) {
        int len = hexString.length() / 2;//一个字节可以被表示为两个十六进制数字
        byte[] result = new byte[len];

        char[] achar = hexString.toCharArray();
        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            result[i] = (byte) (hexCharToByte(achar[pos]) << 4 | hexCharToByte(achar[pos + 1]));
        }

        return result;
    }


    private static byte hexCharToByte(char c) {
        // A digit's value is its position in the uppercase digit string after the character is
        // upper-cased.
        return (byte) "0123456789ABCDEF".indexOf(Character.toUpperCase(c));
    }

    /**
     * Formats seconds as mm:ss under an hour and hh:mm:ss from an hour up. Zero or negative gives
     * 00:00, and 100 hours or more is capped. For example, 125 gives 02:05. For 3725, minute is
     * 62, hour is 1 and minute becomes 2, leaving 3725 - 3720 = 5 seconds, so the result is
     * 01:02:05.
     */
    public static String formatDuration(int second) {
        String durationString;

        if (second <= 0) {
            durationString = "00:00";
        } else {
            int minute = second / 60;
            if (minute < 60) {
                second = second % 60;
                durationString = padTwoDigits(minute) + ":" + padTwoDigits(second);
            } else {
                int hour = minute / 60;
                // hour > 99 means at least 100 hours, which is 360000 seconds or more.
                if (hour > 99) {
                    durationString = "99:59:59";
                } else {
                    minute = minute % 60;
                    durationString = padTwoDigits(hour) + ":" + padTwoDigits(minute) +
                            ":" + padTwoDigits(second - (hour * 3600 + minute * 60));
                }
            }
        }
        return durationString;
    }

    /**
     * Reads minutes from characters 0-1 and seconds from 3-4 and returns milliseconds: "02:30"
     * gives (2*60+30)*1000 = 150000.
     */
    public static long timeToMillis(String time) {
        Log.e("dd", "timeToSec: " + Long.parseLong(time.substring(0, 2)) + "fff" + Long.parseLong(time.substring(3, 5)));
        long times = (Long.parseLong(time.substring(0, 2)) * 60 + Long.parseLong(time.substring(3, 5))) * 1000;
        Log.e("dd", "timeToSec: " + times);
        return times;
    }

    /**
     * Only 0..9 get a leading zero; negatives and values of 10 or more are returned unchanged, so
     * 100 stays three digits.
     */
    public static String padTwoDigits(int value) {
        if (value >= 0 && value < 10) {
            return "0" + Integer.toString(value);
        } else {
            return value + "";
        }
    }

    /**
     * Supplies the two vertical pages. While creating them it assigns the activity's view fields
     * that the record handler and onClick rely on.
     */
    public class DetailPagerAdapter extends PagerAdapterBase {
        @Override
        public int getCount2() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view = null;

            // Only positions 0 and 1 build a view; any other position returns null without adding
            // anything to the container.
            if (position < 2) {

                if (position == 0) {
                    view = LayoutInflater.from(CookHistoryDetailActivity2.this).inflate(R.layout.activity_cookbookdetail1, null);

                    cookNameText = (TextView) view.findViewById(R.id.activity_cookbookdetail_layout1_cookName);
                    timeText = (TextView) view.findViewById(R.id.activity_cookbookdetail_layout1_tvTime);
                    tasteText = (TextView) view.findViewById(R.id.activity_cookbookdetail_layout1_tvTaste);
                    craftText = (TextView) view.findViewById(R.id.activity_cookbookdetail_layout1_tvCraft);
                    contentText = (TextView) view.findViewById(R.id.activity_cookbookdetail_layout1_content);
                    gradeText = (TextView) view.findViewById(R.id.activity_cookbookdetail_layout1_tvGrade);
                    picImage = (ImageView) view.findViewById(R.id.activity_cookbookdetail_layout1_Pic);
                    toolList = (MyListViewInScro) view.findViewById(R.id.activity_cookbookdetail_layout1_listview);

                    toolAdapter = new ToolAdapter();
                    toolList.setAdapter(toolAdapter);

                    picImage.setFocusable(true);
                    picImage.setFocusableInTouchMode(true);
                    picImage.requestFocus();

                    // Tool taps open CookToolActivity for the tapped tool, looked up in
                    // bookDetails at the same position the list shows.
                    toolList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                            startActivity(new Intent(CookHistoryDetailActivity2.this, CookToolActivity.class)
                                    .putExtra("name", bookDetails.get(position).getName())
                                    .putExtra("cookerTypeId", bookDetails.get(position).getCookerTypeId()));
                        }
                    });


                } else if (position == 1) {
                    view = LayoutInflater.from(CookHistoryDetailActivity2.this).inflate(R.layout.activity_cookbookdetail31, null);

                    contentButton = (Button) view.findViewById(R.id.activity_cookbookdetail31_layoutDevide_content);
                    curveButton = (Button) view.findViewById(R.id.activity_cookbookdetail31_layoutDevide_curve);

                    contentView = view.findViewById(R.id.activity_cookbookdetail31_layoutDevide_ViewContent);
                    curveView = view.findViewById(R.id.activity_cookbookdetail31_layoutDevide_ViewCurve);

                    webLayout = (RelativeLayout) view.findViewById(R.id.activity_cookbookdetail31_layoutWeb);
                    curveLayout = (RelativeLayout) view.findViewById(R.id.activity_cookbookdetail31_layoutCurve);

                    contentButton.setOnClickListener(CookHistoryDetailActivity2.this);
                    curveButton.setOnClickListener(CookHistoryDetailActivity2.this);

                    // The page opens on the web content; the content/curve tabs handled in onClick
                    // switch between the two layouts.
                    webLayout.setVisibility(View.VISIBLE);
                    curveLayout.setVisibility(View.GONE);

                    /**
                     * 详情页Item
                     */

                    webView = (WebView) view.findViewById(R.id.activity_cookbookdetail_layout2_webview);
                    webView.getSettings().setJavaScriptEnabled(true);

                    // Every link navigation inside the page opens CookFunctionActivity with the
                    // URL and the cook name. Returning true keeps the WebView from loading the
                    // link itself.
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // 跳转到新的页面
                            startActivity(new Intent(CookHistoryDetailActivity2.this, CookFunctionActivity.class)
                                    .putExtra("linkUrl", url)
                                    .putExtra("cookName", cookName));
                            return true;
                        }
                    });

                    stepPager = (JazzyViewPager) view.findViewById(R.id.activity_cookbookdetail_layout3_viewPager);
                    curveChart = (CombinedChart) view.findViewById(R.id.activity_cookbookdetail_layout3_chart);
                    leftButton = (ImageButton) view.findViewById(R.id.activity_cookbookdetail_layout3_ivLeft);
                    rightButton = (ImageButton) view.findViewById(R.id.activity_cookbookdetail_layout3_ivRight);
                    stepTip = (TextView) view.findViewById(R.id.activity_cookbookdetail_layout3_tvTip);

                    curveChart.setDescription("");
                    curveChart.setBackgroundResource(R.mipmap.background);
                    curveChart.setDrawGridBackground(false);
                    curveChart.setDrawBarShadow(false);
                    curveChart.setHighlightFullBarEnabled(false);

                    curveChart.setTouchEnabled(true);
                    curveChart.setDragEnabled(true);
                    // Dragging is on but pinch zoom is off, so the visible window set in
                    // setupChart keeps its width.
                    curveChart.setScaleEnabled(false);
                    // Lines are drawn first so the step points sit on top of them.
                    curveChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                            CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
                    });

                    Legend l = curveChart.getLegend();
                    l.setWordWrapEnabled(false);

                    l.setEnabled(false);
                    l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);

                    YAxis rightAxis = curveChart.getAxisRight();
                    rightAxis.setEnabled(false);

                    YAxis leftAxis = curveChart.getAxisLeft();
                    leftAxis.setTextColor(ColorTemplate.getHoloBlue());
                    // The hidden left axis is fixed to 0..400, so both lines share one unchanging
                    // vertical scale.
                    leftAxis.setAxisMaxValue(400f);
                    leftAxis.setDrawGridLines(false);
                    leftAxis.setEnabled(false);
                    leftAxis.setAxisMinValue(0f);

                    XAxis xAxis = curveChart.getXAxis();
                    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

                    xAxis.setValueFormatter(new AxisValueFormatter() {
                        @Override
                        public String getFormattedValue(float value, AxisBase axis) {
                            // Axis labels read x as seconds, e.g. 75 shows as 01:15.
                            return formatDuration((int) value);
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

                    leftButton.setOnClickListener(CookHistoryDetailActivity2.this);
                    rightButton.setOnClickListener(CookHistoryDetailActivity2.this);

                    curveAdapter = new CurvePagerAdapter();
                    stepPager.setAdapter(curveAdapter);

                    stepPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int progress, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Swiping the step pictures sets stepIndex and scrolls the chart so
                            // that step's time is at the left edge. The size check skips positions
                            // that have no curve.
                            if (position < cookCurves.size()) {

                                stepIndex = position;

                                stepTip.setText(stepTexts[stepIndex]);
                                curveChart.moveViewToX(cookCurves.get(stepIndex).getTime());
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });

                }

                //请求烹饪记录详情
                Log.e("dd", "instantiateItem: " + cookingRecordId);
                // The record request is sent each time either page is created, so it can run more
                // than once and the record handler refills the views each time.
                CookingRecordApi.getCookingRecordInfo(CookHistoryDetailActivity2.this, UserSession.getUserToken(CookHistoryDetailActivity2.this), cookingRecordId);

                container.addView(view, 0);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Log.e("dd", "destroyItem: 1");

            container.removeView((View) object);
            Log.e("dd", "destroyItem: 2");
        }
    }


    /**
     * Lists tools from the activity's bookDetails field. setBookDetails replaces that field, so
     * the list rows and the item click listener read the same list.
     */
    public class ToolAdapter extends BaseAdapter {

        com.lidroid.xutils.BitmapUtils bitmapUtils;

        public ToolAdapter() {
            bitmapUtils = new com.lidroid.xutils.BitmapUtils(CookHistoryDetailActivity2.this);
        }

        public void setBookDetails(List<Common.BookDetail> list) {
            bookDetails = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return bookDetails.size();
        }

        @Override
        public Object getItem(int i) {
            return bookDetails.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ToolHolder toolHolder = null;

            // A new row is inflated only when no recycled view is passed in; the holder kept in
            // its tag saves repeated findViewById calls on reuse.
            if (view == null) {
                view = LayoutInflater.from(CookHistoryDetailActivity2.this).inflate(R.layout.activity_cookbookdetail_tool, null);
                toolHolder = new ToolHolder();

                toolHolder.picture = (ImageView) view.findViewById(R.id.activity_cookbookdetail_layout1_listview_ivPic);
                toolHolder.toolName = (TextView) view.findViewById(R.id.activity_cookbookdetail_layout1_listview_tvTool);
                view.setTag(toolHolder);

            } else {
                toolHolder = (ToolHolder) view.getTag();
            }


            bitmapUtils.display(toolHolder.picture, bookDetails.get(i).getPic());
            toolHolder.toolName.setText(bookDetails.get(i).getName());

            return view;
        }

        class ToolHolder {
            ImageView picture;
            TextView toolName;
        }
    }

    /**
     * Holds one full-size ImageView per cook step in the activity's curveImages list, which the
     * right arrow also uses as its step bound. The constructor resets that list.
     */
    private class CurvePagerAdapter extends PagerAdapter {
        private com.lidroid.xutils.BitmapUtils bitmapUtils;

        public CurvePagerAdapter() {
            curveImages = new ArrayList<ImageView>();
            bitmapUtils = new com.lidroid.xutils.BitmapUtils(CookHistoryDetailActivity2.this);
            // A fallback image shows while a picture loads and when a load fails.
            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_02);
            bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_02);
        }

        public void setCurves(List<Common.CookCurve> curves) {
            Log.e("dd", "setList: .............." + curves.size());

            curveImages.clear();
            for (Common.CookCurve curve : curves) {
                ImageView view = new ImageView(CookHistoryDetailActivity2.this);
                // Steps with an empty picture URL still get a blank ImageView, so pager positions
                // stay aligned with cookCurves.
                if (!TextUtils.isEmpty(curve.getPic()))
                    bitmapUtils.display(view, curve.getPic());
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                curveImages.add(view);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return curveImages.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * 生成对应的视图
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same ImageView objects are reused across instantiations, so one is added only
            // when it has no parent. Adding a view that already has a parent throws
            // IllegalStateException.
            if ((ViewGroup) curveImages.get(position).getParent() == null)
                container.addView(curveImages.get(position));
            return curveImages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((ImageView) object);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        firstLoad = true;
    }

    /**
     * Code 101 is the login started from the floating image; a successful login continues straight
     * to the start-cook screen with the same extras.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101 && resultCode == RESULT_OK) {
            startActivity(new Intent(this, StartCookActivity2.class)
                    .putExtra("cookbookId", cookbookId)
                    .putExtra("cookName", cookName));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Sets the window alpha and the dim-behind flag. onClick passes 0.5 while the plan popup is
     * open and 1.0 once it closes.
     */
    public void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }
}
