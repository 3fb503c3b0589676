/*
 * Shows one recipe on a two-page vertical pager: a summary page with the dish picture, details and
 * tool list, and a page that switches between a web page of instructions and a cooking curve chart
 * with step pictures. Building each page sends the network requests that page needs, and the
 * onEventMainThread handlers then fill the views that page building bound to fields. The shared
 * stepIndex keeps the step tip, the step picture and the chart's left edge on the same step. A
 * calendar popup lets a logged-in user save plan dates, and login detours resume through request
 * codes 100 and 101 in onActivityResult.
 */
package com.soltarix.controller.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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
import com.lidroid.xutils.BitmapUtils;
import com.soltarix.App.R;
import com.soltarix.api.ApiRequester;
import com.soltarix.api.CookPlanSubmitApi;
import com.soltarix.api.CookingRecordApi;
import com.soltarix.controller.main.me.SmartLoginActivity;
import com.soltarix.model.Common;
import com.soltarix.model.CookSubmitPlan;
import com.soltarix.model.HomeGetBookDetail;
import com.soltarix.model.HomeGetCookCurve;
import com.soltarix.model.UserGetCookbookPlanV2;
import com.soltarix.model.UserGetCookingRecordInfo;
import com.soltarix.storage.UserSession;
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

public class CookBookDetailActivity3 extends BaseEventActivity implements View.OnClickListener {

    /**
     * Static, so it is shared by every instance of this screen; it is set to true when a plan list
     * arrives with code 0 and is not set back anywhere in this class.
     */
    public static boolean hasUserPlan = false;
    /**
     * Year and month, as [year, month], of the earliest month the calendar may page back to.
     * initPlanView points it at the month shown on open, and a plan list response moves it to the
     * month of the last plan in the list.
     */
    private int[] lastDate = new int[2];
    /**
     * Year and month, as [year, month], of the calendar when the popup opened; the forward arrow
     * lets the view go one month beyond it and no further.
     */
    private int[] currentDate = new int[2];
    private ImageButton backBtn, shareBtn, planBtn;
    private JazzyViewPager stepViewPager;
    private VerticalViewPager cookViewPager;
    private RelativeLayout crossLayout;
    /**
     * Index of the step shown, shared by the arrow buttons, the step picture pager and the chart
     * drag listener. It indexes infos, cookCurves and stepImages, which hold one entry per step
     * after one curve response.
     */
    private int stepIndex = 0;
    private TextView stepTipTv, timeText, tasteText, craftText, contentText, nameText, foodName, gradeText;
    private List<ImageView> stepImages;
    String[] permissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_LOGS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.SET_DEBUG_APP,
            Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.GET_ACCOUNTS,};
    /**
     * Step labels, one per cookCurves entry, built when curve data arrives; each is a numbered
     * step prefix followed by that step's tip.
     */
    private String[] infos;
    private MyListViewInScro toollistView;
    private WebView webView;
    private View v;
    /**
     * Popup content, inflated anew on every initPlanView call together with a new calendar bound
     * to mCalendarView.
     */
    public View planView;
    private CurveImageAdapter curveImageAdapter;
    private float offset = 0;
    private CombinedChart mChart;
    private ImageButton previousIBtn, nextIBtn;
    private Button content, curve;
    private View contentImage, curveImage;
    //日历
    private CalendarView1 mCalendarView;
    public PopupWindow popupWindow;
    public ArrayList<String> planDates = new ArrayList<String>();
    public ArrayList<Entry> xVals = new ArrayList<Entry>();
    private ImageView stepImage, animoImage, timer;
    private AnimationDrawable anim;
    private RelativeLayout gradeLayout;
    private BitmapUtils imageUtils;
    private ToolListAdapter toolListAdapter;
    private String cookName;
    /**
     * Read from the launching intent, defaulting to DEFAULT_COOK_TYPE. Only the value 1 shows the
     * timer button and the content/curve tab bar and causes curve data to be requested.
     */
    private int cookType;
    private static final int DEFAULT_COOK_TYPE = 1;
    private String picUrl, shareUrl;
    private View scrollView;
    private RelativeLayout webLayout;
    private RelativeLayout curveLayout;
    private List<Common.BookDetail> bookDetails = new ArrayList<Common.BookDetail>();
    private List<Common.CookCurve> cookCurves = new ArrayList<Common.CookCurve>();
    private List<Common.UserPlan> userPlans;
    private int timeLength = 0;
    private int stepTime = 0;
    private boolean isAutoRefresh = true;
    /**
     * Plan dates already saved for this recipe, rewritten in compact form by compactDate and
     * handed to the calendar as preselected days.
     */
    private List<String> dates = new ArrayList<String>();
    private Thread thread;
    /**
     * True when the screen is opened for a finished cooking session; together with a login token
     * it switches the data source from the plain recipe to the cooking record, which also carries
     * a grade and a recorded curve.
     */
    private boolean isCooked;
    private int cookingRecordId;
    private int cookbookId;
    PowerManager powerManager = null;
    /**
     * Full wake lock created in onCreate, acquired in onResume and released in onPause, so the
     * screen stays on only while this screen is in front.
     */
    PowerManager.WakeLock wakeLock = null;


    /**
     * Binds the header views, creates the wake lock and sets the page adapter, then reads the
     * launch extras. Page building in CookPagerAdapter reads cookbookId, cookType, isCooked and
     * cookingRecordId to decide which requests to send.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cookbookdetail4);

        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");


        v = LayoutInflater.from(this).inflate(R.layout.activity_cookbookdetail4, null);

        cookViewPager = (VerticalViewPager) findViewById(R.id.activity_cookbookdetail4_viewpager);
        foodName = (TextView) findViewById(R.id.activity_cookbookdetail_layout1_tablayout_foodName);
        timer = (ImageView) findViewById(R.id.activity_cookbookdetail_ivFloat);
        animoImage = (ImageView) findViewById(R.id.activity_cookbookdetail_ivAnim);
        // The animation drawable has to be installed as the background first, since the next lines
        // cast the background back to AnimationDrawable.
        animoImage.setBackgroundResource(R.drawable.animation_search);
        animoImage.setVisibility(View.INVISIBLE);
        anim = (AnimationDrawable) animoImage.getBackground();
        backBtn = (ImageButton) findViewById(R.id.activity_cookbookdetail_layout1_tablayout_back);
        shareBtn = (ImageButton) findViewById(R.id.activity_cookbookdetail_layout1_tablayout_ibShare);
        planBtn = (ImageButton) findViewById(R.id.activity_cookbookdetail_layout1_tablayout_ibPlan);
        initClickListeners();
        imageUtils = new BitmapUtils(this);
        CookPagerAdapter adapter = new CookPagerAdapter();
        cookViewPager.setAdapter(adapter);
        //接收传递过来的数据
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves the id at 0, which is still passed to every request.
            cookbookId = intent.getIntExtra("cookbookId", 0);
            cookType = intent.getIntExtra("cookType", DEFAULT_COOK_TYPE);
            isCooked = intent.getBooleanExtra("isCooked", false);
            cookingRecordId = intent.getIntExtra("cookingRecordId", 0);
            Log.e("dd", "onCreate: " + cookbookId + "..........." + cookType);
        }

    }


    /**
     * Handles the recipe detail response. A non-zero code shows the server message with the code
     * appended and changes nothing; otherwise the first page is filled, the instruction page is
     * loaded into webView, and picUrl, cookName and shareUrl are kept for sharing and for starting
     * to cook. It writes to views bound in CookPagerAdapter.instantiateItem, so both pages must
     * have been built when it runs.
     */
    public void onEventMainThread(HomeGetBookDetail bookDetail) {
        if (bookDetail != null) {
            Log.e("dd", "onEventMainThread: ");
            if (bookDetail.code != 0) {
                ToastUtils.showText(this, bookDetail.message + bookDetail.code);
            } else {
                HomeGetBookDetail.HomeGetBookDetailData homeGetBookDetailData = bookDetail.getData();
                Log.e("dd", "onEventMainThread: 1" + homeGetBookDetailData.toString());
                picUrl = homeGetBookDetailData.getPic();
                // Placeholders are configured before display so the picture shows pic_02 while
                // loading and when loading fails.
                imageUtils.configDefaultLoadFailedImage(R.mipmap.pic_02);
				/*添加默认图片*/
                imageUtils.configDefaultLoadingImage(R.mipmap.pic_02);
                imageUtils.display(stepImage, homeGetBookDetailData.getPic());//dish Image
                nameText.setText(homeGetBookDetailData.getName());
                cookName = homeGetBookDetailData.getName();
                // The leading tab indents the first line of the description.
                contentText.setText("\t" + homeGetBookDetailData.getDescription());
                timeText.setText(homeGetBookDetailData.getTime());
                tasteText.setText(homeGetBookDetailData.getTaste());
                craftText.setText(homeGetBookDetailData.getCraft());
                stepTime = homeGetBookDetailData.getStepTime();
                isAutoRefresh = false;
                shareUrl = homeGetBookDetailData.getShareUrl();
                webView.loadUrl(homeGetBookDetailData.getContentUrl());
                // Replaces the tool list; the adapter then reads this same field for its rows, and
                // the item click listener reads it for its extras.
                bookDetails = homeGetBookDetailData.getBookDetails();
                toolListAdapter.setBookDetails(bookDetails);
                Log.e("dd", "onEventMainThread: 1error");
            }
        }
    }


    /**
     * Handles the plain cooking curve response. graph is a comma-separated list of whole numbers
     * drawn as a line with one point per x unit, and getCookCurves gives the steps, each with a
     * time, value, tip and picture. At least one step is required, because infos[0] is read
     * without a check.
     */
    public void onEventMainThread(HomeGetCookCurve homeGetCookCurve) {
        if (homeGetCookCurve != null) {
            Log.e("dd", "onEventMainThread: ");
            if (homeGetCookCurve.code != 0) {
                ToastUtils.showText(this, homeGetCookCurve.message + homeGetCookCurve.code);
            } else {
                // String.split drops trailing empty fields, so a trailing comma adds no point; an
                // empty field in the middle makes buildLineData throw NumberFormatException.
                String[] graphs = homeGetCookCurve.getData().graph.split(",");
                Log.e("dd", "onEventMainThread: " + graphs.length);
                cookCurves = homeGetCookCurve.getData().getCookCurves();
                Log.e("dd", "onEventMainThread: curve1" + cookCurves.size());
				/*添加图片*/
                curveImageAdapter.addCurveImages(cookCurves);
                infos = new String[cookCurves.size()];
                for (int i = 0; i < cookCurves.size(); i++) {
                    infos[i] = "步骤" + (i + 1) + "：" + cookCurves.get(i).getTip();
                }
				/*步骤说明*/
                stepTipTv.setText(infos[0]);  //steps info
                // Drawn after infos is built, since the chart's drag listener reads infos.
                showCurve(graphs, cookCurves);
                Log.e("dd", "onEventMainThread: 2error");
            }
        }
    }


    /**
     * Handles the plan save response: a toast is shown only when both code and result are 0; every
     * other outcome is silent.
     */
    public void onEventMainThread(CookSubmitPlan cookSubmitPlan) {
        if (cookSubmitPlan != null) {
            Log.e("dd", "onEventMainThread:    计划");
            if (cookSubmitPlan.code == 0) {
                if (cookSubmitPlan.getData().getResult() == 0) {
                    ToastUtils.showText(this, "保存成功，可以在首页标题栏或者个人中心中查看和管理采购计划哦");
                }
            }
        }
    }

    /**
     * Handles the list of plans already saved for this recipe, requested by initPlanView. dates is
     * cleared first so a new calendar never shows days from an earlier call; the calendar then
     * gets the compact dates and is redrawn. A null plan list is treated as empty.
     */
    public void onEventMainThread(UserGetCookbookPlanV2 userGetCookbookPlan) {
        dates.clear();
        if (userGetCookbookPlan != null) {
            Log.e("dd", "UserGetCookbookPlanV2:    计划");
            if (userGetCookbookPlan.code == 0) {
                hasUserPlan = true;
                userPlans = userGetCookbookPlan.getData().getPlans();
                for (Common.UserPlan userPlan : userPlans != null ? userPlans : new ArrayList<Common.UserPlan>()) {
                    Log.e("dd", "onEventMainThread:          " + userPlan.getDate());
                    dates.add(compactDate(userPlan.getDate().toString()));
                }
                mCalendarView.setSelectedDates(dates);
                mCalendarView.invalidate();
                // With at least one plan, the back limit moves to the month of the last plan in
                // list order, replacing the array that lastDate shared with currentDate.
                if(userPlans!=null&&userPlans.size()>0) {
                    lastDate = parseYearMonth(userPlans.get(userPlans.size() - 1).getDate());
                    Log.e("dd", "initWindow: strs  " + lastDate[0] + lastDate[1] + "  " + currentDate[0] + currentDate[1]);
                }
            }
        }
    }

    /**
     * Joins the first three dash-separated parts, turning a YYYY-MM-DD value into YYYYMMDD. Extra
     * parts are dropped, and fewer than three parts throw ArrayIndexOutOfBoundsException.
     */
    public String compactDate(String date) {
        String[] strs = date.split("-");
        return strs[0] + strs[1] + strs[2];
    }

    /**
     * Handles the cooking record response used when isCooked is set and a token exists. It fills
     * the first page like the recipe detail handler plus the grade, then draws the recipe curve
     * and the recorded curve together. As with the plain curve, at least one step is needed for
     * infos[0].
     */
    public void onEventMainThread(UserGetCookingRecordInfo userGetCookingRecordInfo) {
        if (userGetCookingRecordInfo != null) {
            Log.e("dd", "onEventMainThread: ");
            if (userGetCookingRecordInfo.code != 0) {
                ToastUtils.showText(this, userGetCookingRecordInfo.message + userGetCookingRecordInfo.code);
            } else {
                UserGetCookingRecordInfo.UserGetCookingRecordInfoData dataInfo = userGetCookingRecordInfo.getData();
                Log.e("dd", "onEventMainThread: 1111111111" + dataInfo.getPic());
                picUrl = dataInfo.getPic();
                imageUtils.display(stepImage, dataInfo.getPic());//dish Image
                nameText.setText(dataInfo.getName());
                cookName = dataInfo.getName();
                contentText.setText("\t" + dataInfo.getDescription());
                timeText.setText(dataInfo.getTime());
                tasteText.setText(dataInfo.getTaste());
                craftText.setText(dataInfo.getCraft());
                // Appending an empty string turns the grade into text before setText.
                gradeText.setText(dataInfo.getGrade() + "");
                stepTime = dataInfo.getStepTime();
                shareUrl = dataInfo.getShareUrl();
                webView.loadUrl(dataInfo.getContentUrl());
                bookDetails = dataInfo.getBookDetails();
                toolListAdapter.setBookDetails(bookDetails);
                String[] graphs = userGetCookingRecordInfo.getData().getCurve().graph.split(",");
                // The recorded graph may hold decimals, as buildDualLineData parses with
                // Float.parseFloat, while the plain graph in the other handler must hold integers.
                String[] graph2 = userGetCookingRecordInfo.getData().getRecordGraph().split(",");
                cookCurves = userGetCookingRecordInfo.getData().getCurve().getCookCurves();
                Log.e("dd", "onEventMainThread: curve" + userGetCookingRecordInfo.getData().getRecordGraph());
                // The chart is drawn before infos exists here, but the drag listener that reads
                // infos can only fire after this handler returns, by which time the loop below has
                // filled it.
                showCurveDual(graphs, graph2, cookCurves);
				/*添加图片*/
                curveImageAdapter.addCurveImages(cookCurves);

                infos = new String[cookCurves.size()];
                for (int i = 0; i < cookCurves.size(); i++) {
                    infos[i] = "步骤" + ( i + 1) + "：" + cookCurves.get(i).getTip();
                }
				/*步骤说明*/
                stepTipTv.setText(infos[0]);

            }
        }
    }

    /**
     * Handles taps for the header buttons registered in initClickListeners and for the tab buttons
     * and step arrows registered when the second page is built.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_cookbookdetail_layout1_tablayout_back:
                finish();
                break;
            // Steps back one, unless already on the first step, and moves the tip, the picture
            // pager and the chart's left edge to that step's time. setCurrentItem also fires
            // onPageSelected, which applies the same index again.
            case R.id.activity_cookbookdetail_layout3_ivLeft:
                if (stepIndex != 0) {
                    stepIndex--;
                    stepTipTv.setText(infos[stepIndex]);
                    stepViewPager.setCurrentItem(stepIndex);
                    mChart.moveViewToX(cookCurves.get(stepIndex).getTime());
                }
                break;
            case R.id.activity_cookbookdetail_layout3_ivRight:
                // The bound comes from stepImages, which has the same length as cookCurves and
                // infos after a single curve response.
                if (stepIndex < stepImages.size() - 1) {
                    stepIndex++;
                    stepTipTv.setText(infos[stepIndex]);
                    stepViewPager.setCurrentItem(stepIndex);
                    mChart.moveViewToX(cookCurves.get(stepIndex).getTime());
                }
                break;
            // Without a login token the login screen opens with request code 101, and
            // onActivityResult starts cooking after a successful login; with a token, cooking
            // starts right away with the recipe id and name.
            case R.id.activity_cookbookdetail_ivFloat:
                if (UserSession.getToken(this)==null||TextUtils.isEmpty(UserSession.getToken(this))) {
                    startActivityForResult(new Intent(this, SmartLoginActivity.class), 101);
                } else {
                    startActivity(new Intent(this, StartCookActivity2.class).putExtra("cookbookId", cookbookId).putExtra("cookName", cookName));
                }

                break;
            // The two tabs swap the underline views with INVISIBLE, which keeps their space, and
            // swap the content areas with GONE, which frees it.
            case R.id.activity_cookbookdetail31_layoutDevide_content:
                contentImage.setVisibility(View.VISIBLE);
                curveImage.setVisibility(View.INVISIBLE);
                webLayout.setVisibility(View.VISIBLE);
                curveLayout.setVisibility(View.GONE);
                break;
            case R.id.activity_cookbookdetail31_layoutDevide_curve:
                contentImage.setVisibility(View.INVISIBLE);
                curveImage.setVisibility(View.VISIBLE);
                webLayout.setVisibility(View.GONE);
                curveLayout.setVisibility(View.VISIBLE);
                break;

            // Shares the recipe name, a fixed recommendation text built from the name, the dish
            // picture and shareUrl. These fields stay null until a detail or record response has
            // arrived. Status 200 from the share service counts as success; any other status shows
            // the failure message.
            case R.id.activity_cookbookdetail_layout1_tablayout_ibShare:
                final UMSocialService mController = ShareHelper.getSocialService(ShareHelper.getDescriptor(), this);
                ShareHelper.setShareContent(this, cookName, cookName + "看起来超级好吃，推荐你也尝尝吧。", picUrl, shareUrl);
                mController.openShare(this, new SocializeListeners.SnsPostListener() {

                    @Override
                    public void onComplete(SHARE_MEDIA platform,
                                  int stCode, SocializeEntity entity) {
                        if (stCode == 200) {
                            ToastUtils.showTextRes(CookBookDetailActivity3.this, R.string.store_share_success);
                        } else {
                            Log.e("dd", "onComplete: ");
                            ToastUtils.showTextRes(CookBookDetailActivity3.this, R.string.store_share_fail);
                        }
                    }

                    @Override
                    public void onStart() {

                    }
                });
                break;
            // Opens the plan calendar popup, or first the login screen with request code 100 when
            // there is no token; onActivityResult then opens the popup itself.
            case R.id.activity_cookbookdetail_layout1_tablayout_ibPlan:
                if (UserSession.getToken(this) == null || TextUtils.isEmpty(UserSession.getToken(this))) {
                    startActivityForResult(new Intent(this, SmartLoginActivity.class), 100);
                } else {
                    // Skipped while finishing, since a popup needs a live window to attach to.
                    if (!this.isFinishing()) {
                        initPlanView();
                        Display display = getWindowManager().getDefaultDisplay();
                        int screenWidth = display.getWidth();
                        int screenHeight = display.getHeight();
                        Log.e("dd", "onClick:    " + screenWidth + "..........." + screenHeight);
                        // Height is the screen height scaled by 1000/1280, multiplied first so
                        // integer division keeps the value: a 1280 pixel screen gives 1000, a 1920
                        // pixel screen gives 1500. The last argument makes the popup focusable.
                        popupWindow = new PopupWindow(planView, screenWidth, screenHeight * 1000 / 1280, true);
                        popupWindow.setFocusable(true);
                        popupWindow.setOutsideTouchable(true);
                        // A background drawable is what lets outside touches dismiss the popup on
                        // older platform versions.
                        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.mipmap.popup));
                        popupWindow.showAsDropDown(v, -10, 0);
                        // Dims this screen while the popup is up; the dismiss listener restores
                        // full alpha, whichever way the popup closes.
                        setActivityAlpha(this, 0.5f);
                        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                            @Override
                            public void onDismiss() {
                                setActivityAlpha(CookBookDetailActivity3.this, 1f);
                            }
                        });
                        popupWindow.update();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only the header views exist after setContentView; views on the pager pages get their
     * listeners when those pages are built.
     */
    public void initClickListeners() {
        backBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        planBtn.setOnClickListener(this);
        timer.setOnClickListener(this);
    }
    //采购计划选择

    public void initPlanView() {
        // Builds a fresh popup view and rebinds mCalendarView to its calendar, then asks for this
        // recipe's saved plans; the answer, handled by onEventMainThread(UserGetCookbookPlanV2),
        // arrives later, marks days and may move lastDate.
        planView = LayoutInflater.from(CookBookDetailActivity3.this).inflate(
                R.layout.layout_addplan, null);
        mCalendarView = ((CalendarView1) planView.findViewById(R.id.calendar));
        Button backView = (Button) planView
                .findViewById(R.id.layout_addplan_btnBack);
        Button sureBtn = (Button) planView
                .findViewById(R.id.layout_addplan_btnSure);
        final TextView currentTime = (TextView) planView.findViewById(R.id.layout_addplan_tvTime);
        final ImageButton forwardMonth = (ImageButton) planView.findViewById(R.id.layout_addplan_ibForwardMonth);
        final ImageButton nextMonth = (ImageButton) planView.findViewById(R.id.layout_addplan_ibNextMonth);
        currentTime.setText(mCalendarView.getDate());
        // Both fields point at one array until a plan list with entries gives lastDate a new one;
        // until then paging back stops at the opening month.
        currentDate = lastDate = parseYearMonth(mCalendarView.getDate());
        CookingRecordApi.getCookbookPlan(this, UserSession.getToken(this), cookbookId);
        forwardMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Paging back is refused only when the shown month equals lastDate exactly.
                int[] strs = parseYearMonth(mCalendarView.getDate());
                if (strs[0] == lastDate[0] && strs[1] == lastDate[1]) {
                    ToastUtils.showText(CookBookDetailActivity3.this, "啊哦，不能再往前啦");
                } else {
                    mCalendarView.previousMonth();
                    currentTime.setText(mCalendarView.getDate());
                }
            }
        });
        nextMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] strs = parseYearMonth(mCalendarView.getDate());
                // Going forward stops one month past currentDate, also across a year change. If
                // currentDate holds month 3, showing month 4 blocks any further step.
                if (strs[0] * 12 + strs[1] - 1 == currentDate[0] * 12 + currentDate[1]) {
                    ToastUtils.showText(CookBookDetailActivity3.this, "啊哦，不能再往后啦");
                } else {
                    mCalendarView.nextMonth();
                    currentTime.setText(mCalendarView.getDate());
                }

            }
        });
        backView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissing runs the dismiss listener, which restores the screen's alpha.
                popupWindow.dismiss();
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismisses first, then submits the picked days as one comma-joined string; an
                // empty selection sends nothing.
                popupWindow.dismiss();
                if (!TextUtils.isEmpty(joinDates(mCalendarView.getmSumbitDates()))){
                    CookPlanSubmitApi.submitPlan(CookBookDetailActivity3.this, UserSession.getToken(CookBookDetailActivity3.this), cookbookId,
                            joinDates(mCalendarView.getmSumbitDates()));
                }
            }
        });
    }

    /**
     * Reads the year from characters 0 to 3 and the month from characters 5 and 6, so any single
     * separator works at index 4; a month field of "07" gives 7. Text shorter than seven
     * characters throws StringIndexOutOfBoundsException, and non-digits throw
     * NumberFormatException.
     */
    public int[] parseYearMonth(String str) {
        String year = str.substring(0, 4);
        String month = str.substring(5, 7);
        int[] values = new int[2];
        values[0] = Integer.parseInt(year);
        values[1] = Integer.parseInt(month);
        return values;
    }

    /**
     * Appends each entry with a trailing comma and then cuts the final comma, so entries "a" and
     * "b" give "a,b" and an empty list gives an empty string. A null list throws
     * NullPointerException.
     */
    public String joinDates(List<String> ls) {
        StringBuilder sb = new StringBuilder();
        for (String s : ls) {
            sb.append(s + ",");
        }
        return sb == null || TextUtils.isEmpty(sb.toString()) ? "" : sb.toString().substring(0, sb.toString().length() - 1);
    }

    /**
     * Combines the recipe graph as a line with the steps as labelled points, then shows 40 x units
     * at a time with dragging on and scaling off. Only onChartTranslate does work: it moves
     * stepIndex so the step shown follows the chart's left edge.
     */
    private void showCurve(String[] datas, final List<Common.CookCurve> cookCurves) {
        CombinedData data = new CombinedData();
        data.setData(buildLineData(datas));
        data.setData(buildScatterData(cookCurves));

        mChart.setData(data);
        data.notifyDataChanged();
        mChart.notifyDataSetChanged();

        // Set after setData, since the visible range is worked out against the data already in the
        // chart.
        mChart.setVisibleXRangeMaximum(40);

        mChart.setHorizontalScrollBarEnabled(true);
        mChart.invalidate();
        mChart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture
                    lastPerformedGesture) {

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
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float
                    velocityY) {

            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {
                // On the last step, every drag reapplies its tip and picture.
                if (stepIndex == cookCurves.size() - 1) {
                    stepTipTv.setText(infos[stepIndex]);
                    stepViewPager.setCurrentItem(stepIndex);
                }
                // Moves forward one step when the left edge passes the next step's time. With
                // steps at 0, 30 and 60, a left edge of 35 while on step 0 gives step 1; a faster
                // drag catches up one step per callback.
                if (stepIndex < cookCurves.size() - 1 && (mChart.getLowestVisibleX() > cookCurves.get(stepIndex + 1).getTime())) {
                    stepIndex++;
                    Log.e("dd", "onChartTranslate: " + stepIndex);
                    stepTipTv.setText(infos[stepIndex]);
                    stepViewPager.setCurrentItem(stepIndex);
                }
                // Moves back one step when the left edge is before the current step's time: with
                // the same steps, a left edge of 25 on step 1 gives step 0. After a forward move
                // in this call the edge lies past the new step's time, so both branches never
                // apply together.
                if ((mChart.getLowestVisibleX() < cookCurves.get(stepIndex).getTime()) && stepIndex > 0) {
                    stepIndex--;
                    stepTipTv.setText(infos[stepIndex]);
                    stepViewPager.setCurrentItem(stepIndex);
                }
            }
        });
    }

    /**
     * Same as showCurve but with two lines, the recipe curve solid and the recorded curve dashed,
     * and the same step-following drag listener.
     */
    private void showCurveDual(String[] datas1, String[] datas2, final List<Common.CookCurve> cookCurves) {
        CombinedData data = new CombinedData();
        data.setData(buildDualLineData(datas1, datas2));
        data.setData(buildScatterData(cookCurves));

        mChart.setData(data);
        data.notifyDataChanged();
        mChart.notifyDataSetChanged();

        mChart.setVisibleXRangeMaximum(40);

        mChart.setHorizontalScrollBarEnabled(true);
        mChart.invalidate();
        mChart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture
                    lastPerformedGesture) {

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
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float
                    velocityY) {

            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {
                if (stepIndex == cookCurves.size() - 1) {
                    stepTipTv.setText(infos[stepIndex]);
                    stepViewPager.setCurrentItem(stepIndex);
                }
                if (stepIndex < cookCurves.size() - 1 && (mChart.getLowestVisibleX() > cookCurves.get(stepIndex + 1).getTime())) {
                    stepIndex++;
                    Log.e("dd", "onChartTranslate: " + stepIndex);
                    stepTipTv.setText(infos[stepIndex]);
                    stepViewPager.setCurrentItem(stepIndex);
                }
                if ((mChart.getLowestVisibleX() < cookCurves.get(stepIndex).getTime()) && stepIndex > 0) {
                    stepIndex--;
                    stepTipTv.setText(infos[stepIndex]);
                    stepViewPager.setCurrentItem(stepIndex);
                }
            }
        });
    }

    /**
     * Builds two white smoothed lines, each with x equal to the sample index and values parsed
     * with Float.parseFloat. The second is dashed, 10 units drawn and 5 left blank. Both use the
     * left axis, which is fixed to 0 to 400 when the second page is built.
     */
    private LineData buildDualLineData(String[] datas1, String[] datas2) {
        LineData d = new LineData();
        ArrayList<Entry> entries = new ArrayList<Entry>();
        for (int index = 0; index < datas1.length; index++) {
            entries.add(new Entry(index, Float.parseFloat(datas1[index])));
        }

        LineDataSet set = new LineDataSet(entries, null);
        set.setDrawCircles(false);
        set.setLineWidth(1f);
        set.setValueTextColor(Color.WHITE);
        set.setHighLightColor(Color.TRANSPARENT);
        set.setColor(Color.WHITE);
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setDrawValues(false);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.addDataSet(set);

        ArrayList<Entry> entries2 = new ArrayList<Entry>();
        for (int index = 0; index < datas2.length; index++) {
            entries2.add(new Entry(index, Float.parseFloat(datas2[index])));
        }

        LineDataSet set2 = new LineDataSet(entries2, null);
        set2.setDrawCircles(false);
        set2.setLineWidth(1f);
        set2.setValueTextColor(Color.WHITE);
        set2.setHighLightColor(Color.TRANSPARENT);
        set2.enableDashedLine(10f, 5f, 0f);
        set2.setColor(Color.WHITE);
        set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set2.setDrawValues(false);
        set2.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.addDataSet(set2);
        return d;
    }

    /**
     * Builds one white smoothed line without circles or value labels, x being the sample index:
     * the text "0,120,180" gives points (0,0), (1,120) and (2,180). Integer.parseInt rejects
     * decimals and blanks with NumberFormatException.
     */
    private LineData buildLineData(String[] datas) {
        LineData d = new LineData();
        ArrayList<Entry> entries = new ArrayList<Entry>();
        for (int index = 0; index < datas.length; index++) {
            entries.add(new Entry(index, Integer.parseInt(datas[index])));
        }

        LineDataSet set = new LineDataSet(entries, null);
        set.setDrawCircles(false);
        set.setLineWidth(1f);
        set.setValueTextColor(Color.WHITE);
        set.setHighLightColor(Color.TRANSPARENT);
        set.setColor(Color.WHITE);
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setDrawValues(false);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.addDataSet(set);
        return d;
    }

    /**
     * Places one white circle per step at (time, value) with the value written above it. The log
     * line reads the first step, so an empty list throws IndexOutOfBoundsException.
     */
    protected ScatterData buildScatterData(List<Common.CookCurve> scores) {

        ScatterData d = new ScatterData();

        ArrayList<Entry> entries = new ArrayList<Entry>();
        for (int index = 0; index < scores.size(); index++) {
            entries.add(new Entry(scores.get(index).getTime(), scores.get(index).getValue()));
        }
        Log.e("dd", "generateScatterData: " + scores.get(0).getValue());

        ScatterDataSet set = new ScatterDataSet(entries, null);
        set.setColor(Color.WHITE);
        set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set.setScatterShapeSize(5f);
        set.setDrawValues(true);
        set.setValueTextSize(10f);
        set.setValueTextColor(Color.WHITE);
        set.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                            ViewPortHandler viewPortHandler) {
                // Casting drops the fraction, so 187.6 is labelled 187.
                return "" + (int) value;
            }
        });
        d.addDataSet(set);
        return d;
    }

    /**
     * Turns each pair of hex characters into one byte, high digit first: "1F" gives 1 shifted left
     * by 4, which is 16, OR 15, which is 31. An odd last character is ignored.
     */
    public static byte[] hexToBytes(String hex) {
        int byteLen = hex.length() / 2; // 每两个字符描述一个字节
        byte[] ret = new byte[byteLen];
        char[] hexs = hex.toCharArray();
        for (int i = 0; i < byteLen; i++) {
            int intVal = hexCharToByte(hexs[i * 2]);
            ret[i] = Byte.valueOf((byte) (intVal << 4 | hexCharToByte(hexs[i * 2 + 1])));
        }
        return ret;
    }

    /**
     * The cast keeps -1 as -1, so a bad character contributes all-one bits: a bad low digit makes
     * the whole byte -1.
     */
    private static byte hexCharToByte(char ch) {
        // '0' to '9' and 'A' to 'F' in either case map to 0 to 15. Any other character yields
        // indexOf's -1.
        return (byte) "0123456789ABCDEF".indexOf(Character.toUpperCase(ch));
    }

    /**
     * Pager over exactly two pages. Building a page inflates its layout, binds that page's views
     * to Activity fields, wires listeners and sends the requests that page needs, so a page built
     * again rebinds the fields and requests again.
     */
    public class CookPagerAdapter extends PagerAdapterBase {
        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as its key.
            return arg0 == (View) arg1;
        }

        /**
         * 在这里对页面进行初始化，指定对应的View的数据，并且加入到ViewGroup中
         *
         * @param container ViewPager本身
         * @param position  当前的position
         * @return 当前的页面
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = null;
            // Any other position returns null without adding a view.
            if (position < 2) {
                if (position == 0) {
                    v = LayoutInflater.from(CookBookDetailActivity3.this).inflate(R.layout.activity_cookbookdetail1, null);
                    nameText = ((TextView) v.findViewById(R.id.activity_cookbookdetail_layout1_cookName));
                    timeText = ((TextView) v.findViewById(R.id.activity_cookbookdetail_layout1_tvTime));
                    tasteText = ((TextView) v.findViewById(R.id.activity_cookbookdetail_layout1_tvTaste));
                    craftText = ((TextView) v.findViewById(R.id.activity_cookbookdetail_layout1_tvCraft));
                    contentText = ((TextView) v.findViewById(R.id.activity_cookbookdetail_layout1_content));
                    gradeText = ((TextView) v.findViewById(R.id.activity_cookbookdetail_layout1_tvGrade));
                    stepImage = ((ImageView) v.findViewById(R.id.activity_cookbookdetail_layout1_Pic));
                    gradeLayout = ((RelativeLayout) v.findViewById(R.id.activity_cookbookdetail_layout_cookgrade));
                    toollistView = ((MyListViewInScro) v.findViewById(R.id.activity_cookbookdetail_layout1_listview));
                    toolListAdapter = new ToolListAdapter();
                    toollistView.setAdapter(toolListAdapter);
                    // The top picture takes focus so that focus does not start on the tool list
                    // further down the scrolling page.
                    stepImage.setFocusable(true);
                    stepImage.setFocusableInTouchMode(true);
                    stepImage.requestFocus();
                    toollistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1, int which,
                                                long arg3) {
                            // which indexes bookDetails, the same list the adapter draws its rows
                            // from.
                            startActivity(new Intent(CookBookDetailActivity3.this, CookToolActivity.class)
                                    .putExtra("name", bookDetails.get(which).getName()).putExtra("cookerTypeId", bookDetails.get(which).getCookerTypeId()));
                        }
                    });
                    // Chooses the first page's data source: not cooked means the recipe detail,
                    // with the token when there is one; cooked without a token also means the
                    // recipe detail and no grade; cooked with a token shows the grade and sends
                    // nothing here, leaving this page to the cooking record request on the second
                    // page, which is only sent when cookType is 1.
                    if (!isCooked) {
                        gradeLayout.setVisibility(View.GONE);
                        if (UserSession.getToken(CookBookDetailActivity3.this)!= null && !TextUtils.isEmpty(UserSession.getToken(CookBookDetailActivity3.this))) {
                            ApiRequester.getBookDetail(CookBookDetailActivity3.this, cookbookId, UserSession.getToken(CookBookDetailActivity3.this));
                        } else {
                            ApiRequester.getBookDetail(CookBookDetailActivity3.this, cookbookId, null);
                        }
                    } else {
                        if (UserSession.getToken(CookBookDetailActivity3.this) == null || TextUtils.isEmpty(UserSession.getToken(CookBookDetailActivity3.this))) {
                            gradeLayout.setVisibility(View.GONE);
                            ApiRequester.getBookDetail(CookBookDetailActivity3.this, cookbookId, null);
                        } else {
                            gradeLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    if(cookType==1){
                        timer.setVisibility(View.VISIBLE);
                    }else {
                        timer.setVisibility(View.GONE);
                    }
                } else if (position == 1) {
                    // The second page: content and curve tabs, the instruction web page, and the
                    // curve chart with its step pictures.
                    v = LayoutInflater.from(CookBookDetailActivity3.this).inflate(R.layout.activity_cookbookdetail31, null);
                    crossLayout = (RelativeLayout) v.findViewById(R.id.activity_cookbookdetail31_layoutTop);
                    content = (Button) v.findViewById(R.id.activity_cookbookdetail31_layoutDevide_content);
                    curve = (Button) v.findViewById(R.id.activity_cookbookdetail31_layoutDevide_curve);
                    contentImage = v.findViewById(R.id.activity_cookbookdetail31_layoutDevide_ViewContent);
                    curveImage = v.findViewById(R.id.activity_cookbookdetail31_layoutDevide_ViewCurve);
                    webLayout = (RelativeLayout) v.findViewById(R.id.activity_cookbookdetail31_layoutWeb);
                    curveLayout = (RelativeLayout) v.findViewById(R.id.activity_cookbookdetail31_layoutCurve);
                    content.setOnClickListener(CookBookDetailActivity3.this);
                    curve.setOnClickListener(CookBookDetailActivity3.this);
                    webLayout.setVisibility(View.VISIBLE);
                    curveLayout.setVisibility(View.GONE);
                    webView = (WebView) v.findViewById(R.id.activity_cookbookdetail_layout2_webview);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // 链接交给 CookFunctionActivity 打开
                            Log.e("dd", "shouldOverrideUrlLoading:           "+url);
                            startActivity(new Intent(CookBookDetailActivity3.this, CookFunctionActivity.class).putExtra("linkUrl", url).putExtra("cookName", cookName));
                            // Returning true keeps the WebView itself from navigating, so every
                            // link from the instruction page opens in CookFunctionActivity with
                            // the link and the recipe name.
                            return true;
                        }
                    });
                    /*曲线部分*/
                    stepViewPager = (JazzyViewPager) v.findViewById(R.id.activity_cookbookdetail_layout3_viewPager);
                    mChart = (CombinedChart) v.findViewById(R.id.activity_cookbookdetail_layout3_chart);
                    previousIBtn = (ImageButton) v.findViewById(R.id.activity_cookbookdetail_layout3_ivLeft);
                    nextIBtn = (ImageButton) v.findViewById(R.id.activity_cookbookdetail_layout3_ivRight);
                    stepTipTv = (TextView) v.findViewById(R.id.activity_cookbookdetail_layout3_tvTip);
                    // Chart setup: touch and drag on but scaling off, so the 40-unit window set in
                    // showCurve stays fixed; lines are drawn before points so points sit on top.
                    mChart.setDescription("");
                    mChart.setBackgroundResource(R.mipmap.background);
                    mChart.setDrawGridBackground(false);

                    mChart.setDrawBarShadow(false);

                    mChart.setHighlightFullBarEnabled(false);
                    mChart.setTouchEnabled(true);
                    mChart.setDragEnabled(true);

                    mChart.setScaleEnabled(false);

                    mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                            CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
                    });

                    Legend legend = mChart.getLegend();
                    legend.setWordWrapEnabled(false);
                    legend.setEnabled(false);
                    legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
                    YAxis rightAxis = mChart.getAxisRight();
                    rightAxis.setEnabled(false);
                    YAxis leftAxis = mChart.getAxisLeft();
                    leftAxis.setTextColor(ColorTemplate.getHoloBlue());
                    // The hidden left axis still sets the vertical range, fixed to 0 to 400 for
                    // every curve.
                    leftAxis.setAxisMaxValue(400.f);
                    leftAxis.setDrawGridLines(false);
                    leftAxis.setEnabled(false);
                    leftAxis.setAxisMinValue(0f);
                    leftAxis.setValueFormatter(new AxisValueFormatter() {

                        @Override
                        public int getDecimalDigits() {
                            return 0;
                        }

                        @Override
                        public String getFormattedValue(float value, AxisBase axis) {
                            return "" + (int) value;
                        }
                    });
                    XAxis xLabels = mChart.getXAxis();

                    xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);
                    // X values are treated as seconds and labelled by formatSeconds, so x 75 shows
                    // as 01:15.
                    xLabels.setValueFormatter(new AxisValueFormatter() {

                        @Override
                        public int getDecimalDigits() {
                            return 0;
                        }

                        @Override
                        public String getFormattedValue(float value, AxisBase axis) {
                            return formatSeconds((int) value);
                        }
                    });
                    xLabels.setTextSize(12f);
                    xLabels.setTextColor(Color.WHITE);
                    xLabels.setDrawGridLines(false);
                    xLabels.setDrawAxisLine(true);
                    xLabels.setAxisLineColor(Color.WHITE);
                    xLabels.setAxisLineWidth(1f);
                    xLabels.setEnabled(true);
                    // Moves the first and last labels inward so they are not cut off at the chart
                    // edges.
                    xLabels.setAvoidFirstLastClipping(true);

                    previousIBtn.setOnClickListener(CookBookDetailActivity3.this);
                    nextIBtn.setOnClickListener(CookBookDetailActivity3.this);
                    // A new CurveImageAdapter also replaces stepImages with an empty list, see its
                    // constructor.
                    curveImageAdapter = new CurveImageAdapter();
                    stepViewPager.setAdapter(curveImageAdapter);
                    stepViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                        @Override
                        public void onPageSelected(int position) {
                            // Only positions that have a matching step in cookCurves update
                            // stepIndex, the tip and the chart's left edge.
                            if (position < cookCurves.size()) {
                                stepIndex = position;
                                stepTipTv.setText(infos[stepIndex]);
                                mChart.moveViewToX(cookCurves.get(stepIndex).getTime());
                            }
                        }

                        @Override
                        public void onPageScrolled(int arg0, float arg1, int arg2) {

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    });
                    // Only cookType 1 shows the tab bar and asks for curve data; with a token and
                    // isCooked set, the cooking record is requested, which fills both pages,
                    // otherwise the plain recipe curve.
                    if (cookType==1) {
                        crossLayout.setVisibility(View.VISIBLE);
                        if(isCooked&&(UserSession.getToken(CookBookDetailActivity3.this) != null && !TextUtils.isEmpty(UserSession.getToken(CookBookDetailActivity3.this)))){
                            Log.e("dd", "instantiateItem:            "+cookingRecordId);
                            CookingRecordApi.getCookingRecordInfo(CookBookDetailActivity3.this,UserSession.getToken(CookBookDetailActivity3.this),
                                    cookingRecordId);
                        }
                        else {
                            ApiRequester.getCookCurve(CookBookDetailActivity3.this, cookbookId);
                        }
                    } else {
                        crossLayout.setVisibility(View.GONE);
                    }
                }
                // Inserted at index 0 of the container.
                container.addView(v, 0);
            }
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


    }

    /**
     * Formats a second count as mm:ss below one hour and hh:mm:ss from one hour on, with 0 or less
     * giving 00:00. 75 gives minute 1 and second 15, so 01:15; 3725 gives 62 minutes, so hour 1,
     * minute 2 and second 3725 - 3600 - 120 = 5, so 01:02:05. From 100 hours, 360000 seconds, the
     * result is fixed at 99:59:59.
     */
    public static String formatSeconds(int seconds) {
        String timeStr = "00:00";
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (seconds <= 0)
            return timeStr;
        else {
            minute = seconds / 60;
            if (minute < 60) {
                second = seconds % 60;
                timeStr = padTwo(minute) + ":" + padTwo(second);
            } else {
                hour = minute / 60;
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                second = seconds - hour * 3600 - minute * 60;
                timeStr = padTwo(hour) + ":" + padTwo(minute) + ":" + padTwo(second);
            }
        }
        return timeStr;
    }

    /**
     * Reads text shaped like mm:ss, minutes from characters 0 and 1 and seconds from 3 and 4:
     * "02:30" gives 2 * 60 + 30 = 150. Fewer than five characters throws
     * StringIndexOutOfBoundsException.
     */
    public static long timeToSeconds(String time) {
        Log.e("dd", "timeToSec: " + Long.parseLong(time.substring(0, 2)) + "fff" + Long.parseLong(time.substring(3, 5)));
        long t = Long.parseLong(time.substring(0, 2)) * 60L + Long.parseLong(time.substring(3, 5));
        Log.e("dd", "timeToSec: " + t);
        return t;
    }

    /**
     * Adds a leading zero only for 0 to 9: 7 gives 07, while 12 and -3 are returned unchanged.
     */
    public static String padTwo(int seconds) {
        if (seconds >= 0 && seconds < 10) {
            return "0" + Integer.toString(seconds);
        }
        return seconds + "";
    }


    /**
     * Pages through one picture per step for the curve tab. The views are created once by
     * addCurveImages and kept in the Activity's stepImages list, which the right arrow also uses
     * as its bound.
     */
    private class CurveImageAdapter extends PagerAdapter {
        private BitmapUtils imageUtils;

        public CurveImageAdapter() {
            Log.e("dd", "MyVpAdapter: .............");
            // Replaces the shared list, so any pictures from an earlier adapter are dropped.
            stepImages = new ArrayList<ImageView>();
            imageUtils = new BitmapUtils(CookBookDetailActivity3.this);
            imageUtils.configDefaultLoadFailedImage(R.mipmap.pic_02);
			/*添加默认图片*/
            imageUtils.configDefaultLoadingImage(R.mipmap.pic_02);
        }

        public void addCurveImages(List<Common.CookCurve> urls) {
            for (Common.CookCurve url : urls) {
                ImageView imageView = new ImageView(CookBookDetailActivity3.this);

                // A step without a picture still gets a blank view, keeping picture positions
                // equal to step indexes.
                if (!TextUtils.isEmpty(url.getPic())) {
                    imageUtils.display(imageView, url.getPic());//dish Image
                }

                LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(lParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                stepImages.add(imageView);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return stepImages.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same ImageView object is reused across calls; it is added only when it has no
            // parent, since adding a view that already has one throws IllegalStateException.
            ViewGroup viewGroup = (ViewGroup) stepImages.get(position).getParent();
            Log.e("dd", "instantiateItem: ..." + position);
            if (viewGroup == null)
                container.addView(stepImages.get(position));
            return stepImages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Log.e("dd", "destroyItem: ....." + position);
            container.removeView((ImageView) object);
        }
    }

    /**
     * Rows for the cooking tools list. It holds no list of its own: every call reads the
     * Activity's bookDetails field, which setBookDetails replaces.
     */
    public class ToolListAdapter extends BaseAdapter {

        BitmapUtils imageUtils;

        public ToolListAdapter() {
            imageUtils = new BitmapUtils(CookBookDetailActivity3.this);
        }

        //adapter设置数据
        public void setBookDetails(List<Common.BookDetail> datas) {
            // datas must not be null, because getCount calls size() on the field.
            bookDetails = datas;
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

        /**
         * Inflates a row only when no recycled view is passed in, keeping the looked-up views in a
         * ViewHolder stored as the view's tag; each call then sets the picture and name for its
         * position.
         */
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder toolHolder;
            if (view == null) {
                view = LayoutInflater.from(CookBookDetailActivity3.this).inflate(R.layout.activity_cookbookdetail_tool, null);
                toolHolder = new ViewHolder();
                toolHolder.toolPics = ((ImageView) view.findViewById(R.id.activity_cookbookdetail_layout1_listview_ivPic));
                toolHolder.toolName = ((TextView) view.findViewById(R.id.activity_cookbookdetail_layout1_listview_tvTool));
                view.setTag(toolHolder);
            } else {
                toolHolder = (ViewHolder) view.getTag();
            }

            imageUtils.display(toolHolder.toolPics, bookDetails.get(position).getPic());//dish Image
            toolHolder.toolName.setText(bookDetails.get(position).getName());
            return view;
        }

        class ViewHolder {
            ImageView toolPics;
            TextView toolName;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with release in onPause so each acquire is matched by one release.
        wakeLock.acquire();
        isAutoRefresh = true;
    }

    /**
     * -1 is RESULT_OK. Code 100 comes from the plan button and opens the plan popup after a
     * successful login, this time anchored below the share button; code 101 comes from the timer
     * button and starts cooking.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode == -1) {
            Log.e("dd", "onActivityResult: ...........submitPlan");
            if (!this.isFinishing()) {
                initPlanView();
                Display display = getWindowManager().getDefaultDisplay();
                int screenWidth = display.getWidth();
                int screenHeight = display.getHeight();
                Log.e("dd", "onClick:    " + screenWidth + "..........." + screenHeight);
                popupWindow = new PopupWindow(planView, screenWidth, screenHeight * 1000 / 1280, true);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(getResources().getDrawable(R.mipmap.popup));
                popupWindow.showAsDropDown(shareBtn, -10, 0);
                setActivityAlpha(this, 0.5f);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        setActivityAlpha(CookBookDetailActivity3.this, 1f);
                    }
                });
                popupWindow.update();
            }
        }
        if (requestCode == 101 && resultCode == -1) {
            startActivity(new Intent(this, StartCookActivity2.class).putExtra("cookbookId", cookbookId).putExtra("cookName", cookName));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    //设置窗口透明度

    public void setActivityAlpha(Activity context, float bgAplpha) {
        // Sets the window alpha and turns on FLAG_DIM_BEHIND; called with 0.5 when a popup opens
        // and 1 when it closes.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAplpha;
        context.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    @Override
    protected void onPause() {
        super.onPause();
        wakeLock.release();
        Log.e("dd", "onPause: 1");
        Log.e("dd", "onPause: 2");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


}
