/*
 * Shows one recipe as a two-page vertical pager: page 0 holds the header, tool list and grade
 * block, and page 1 holds a web view and a temperature-curve chart tied to a horizontal pager of
 * step images. Building each page assigns the view fields and fires the HTTP requests, and the
 * responses come back through the onEventMainThread overloads, one per response type, which fill
 * those same fields. So a handler can only run safely after the page that owns its views has been
 * built. The step pager, the arrow buttons, the chart drag listener and the tip text share
 * currentPage, tips and cookCurveList, and are kept in step by index. A calendar popup loads the
 * user's saved plan dates and submits newly picked dates.
 */
package com.soltarix.controller.main.home;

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
import android.webkit.WebSettings;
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
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.StartCookActivity2;
import com.soltarix.controller.main.me.SmartLoginActivity;
import com.soltarix.http.CookHttpClient;
import com.soltarix.http.HomeHttpClient;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.CookSubmitPlan;
import com.soltarix.model.HomeGetBookDetail;
import com.soltarix.model.HomeGetCookCurve;
import com.soltarix.model.UserGetCookbookPlanV2;
import com.soltarix.model.UserGetCookingRecordInfo;
import com.soltarix.util.SocialUtils;
import com.soltarix.util.ToastUtils;
import com.soltarix.view.CalendarView1;
import com.soltarix.view.jazzyviewpager.JazzyViewPager;
import com.soltarix.view.verticalviewpager.VerticalPagerAdapter;
import com.soltarix.view.verticalviewpager.VerticalViewPager;
import com.soltarix.view.xlistview.MyListViewInScro;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * One onClick serves the header buttons, the floating start button, the tab buttons and the step
 * arrows, dispatching on view id.
 */
public class CookBookDetailActivity3 extends BaseEventActivity implements View.OnClickListener {

    //控件
    private ImageView ivPic, ivFloat, ivAnim;
    private TextView tvTitle, tvTime, tvTaste, tvCraft, tvContent, tvGrade, tvName;
    private ImageButton ibShare, ibPlan, ibNext, ibFroawd, ibKnowed, ibBack;
    private RelativeLayout layoutGuide, layoutGrade;
    /**
     * Holds a second inflation of the content layout, separate from the inflation installed by
     * setContentView, so findViewById results do not come from it.
     */
    private View ParentView;
    /**
     * Set from whichever response arrives (book detail or cooking record) and handed to
     * SocialUtils.setShare; null until one of them arrives.
     */
    private String imageUrl;
    private String linkUrl;
    /**
     * Copied from getIsEntryPlan of the book detail or record response.
     */
    private int isPlaned = 0;
    private float mdata = 0.0F;
    public ArrayList<String> x = new ArrayList<>();
    public ArrayList<Entry> y = new ArrayList<>();
    //BLE蓝牙连接
    private static final int REQUEST_ENABLE_BT = 1;
    private static final long SCAN_PERIOD = 8000;
    private Thread thread;
    /**
     * Read from the "isCooked" extra, default false.
     */
    private boolean isCooked;

    PowerManager powerManager = null;
    /**
     * Full wake lock taken in onResume and released in onPause, so the screen stays on only while
     * this screen is in the foreground.
     */
    PowerManager.WakeLock wakeLock = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cookbookdetail4);
        //获取电源管理服务
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // The wake lock is created once here, and the lifecycle callbacks then acquire and release
        // it in pairs.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
        ParentView = LayoutInflater.from(this).inflate(R.layout.activity_cookbookdetail4, null);
        verticalViewPager = (VerticalViewPager) findViewById(R.id.activity_cookbookdetail4_viewpager);
        tvTitle = (TextView) findViewById(R.id.activity_cookbookdetail_layout1_tablayout_foodName);
        ivFloat = (ImageView) findViewById(R.id.activity_cookbookdetail_ivFloat);
        ivAnim = (ImageView) findViewById(R.id.activity_cookbookdetail_ivAnim);
        // The background must be set before getBackground is cast to AnimationDrawable, so the
        // drawable resource has to be an animation list or the cast fails.
        ivAnim.setBackgroundResource(R.drawable.animation_search);
        ivAnim.setVisibility(View.INVISIBLE);
        anim = (AnimationDrawable) ivAnim.getBackground();
        ibBack = (ImageButton) findViewById(R.id.activity_cookbookdetail_layout1_tablayout_back);
        ibShare = (ImageButton) findViewById(R.id.activity_cookbookdetail_layout1_tablayout_ibShare);
        ibPlan = (ImageButton) findViewById(R.id.activity_cookbookdetail_layout1_tablayout_ibPlan);
        layoutGuide = (RelativeLayout) findViewById(R.id.activity_cookbookdetail_layoutGuide);
        ibKnowed = (ImageButton) findViewById(R.id.activity_cookbookdetail_ibKnowed);
        iv1 = (ImageView) findViewById(R.id.iv1);
        iv2 = (ImageView) findViewById(R.id.iv2);
        iv3 = (ImageView) findViewById(R.id.iv3);
        // Must run after the header buttons and ivFloat are looked up above, because it attaches
        // this activity as their click listener.
        initView();
        bitmapUtils = new BitmapUtils(this);
        // The page builders in MyVerticalVpAdapter read cookbookId, type and cookingRecordId,
        // which are read from the intent just below, so pages must not be built before that.
        MyVerticalVpAdapter adapter = new MyVerticalVpAdapter();
        verticalViewPager.setAdapter(adapter);
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults when extras are missing: cookbookId 0, type 1 (the variant with the curve
            // tab and start button), isCooked false, cookingRecordId 0 (no record).
            cookbookId = intent.getIntExtra("cookbookId", 0);
            type = intent.getIntExtra("cookType", 1);
            isCooked = intent.getBooleanExtra("isCooked", false);
            cookingRecordId = intent.getIntExtra("cookingRecordId", 0);
            Log.e("dd", "onCreate: " + cookbookId + "..........." + type);
        }
        //引导页
        if (!UserPrefrences.getFirstDetail(CookBookDetailActivity3.this)) {
            layoutGuide.setVisibility(View.VISIBLE);
            if (type == 0) {
                iv1.setVisibility(View.INVISIBLE);
                iv3.setVisibility(View.INVISIBLE);
                iv2.setImageResource(R.mipmap.cpxq_ml);
            }
            // Passing null still makes the overlay clickable, so it swallows taps instead of
            // letting them reach the views underneath.
            layoutGuide.setOnClickListener(null);
            ibKnowed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserPrefrences.setFirstDetail(CookBookDetailActivity3.this, true);
                    layoutGuide.setVisibility(View.GONE);
                }
            });
        }

    }

    public void initView() {
        ibBack.setOnClickListener(this);
        ibShare.setOnClickListener(this);
        ibPlan.setOnClickListener(this);
        ivFloat.setOnClickListener(this);
    }

    /**
     * Two fixed pages, built lazily by the vertical pager. Page 0 is the recipe header and tool
     * list; page 1 is the detail web view and the curve chart, and is shown only as far as type
     * allows.
     */
    public class MyVerticalVpAdapter extends VerticalPagerAdapter {

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated page itself, so identity comparison is enough.
            return view == (View) object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            // Only positions 0 and 1 exist, so any higher position gets no view.
            if (position >= 2) {
                return null;
            } else if (position == 0) {
                view = LayoutInflater.from(CookBookDetailActivity3.this).inflate(R.layout.activity_cookbookdetail1, null);
                // These fields are written later by the book detail and record handlers, which
                // therefore depend on page 0 having been built.
                tvName = (TextView) view.findViewById(R.id.activity_cookbookdetail_layout1_cookName);
                tvTime = (TextView) view.findViewById(R.id.activity_cookbookdetail_layout1_tvTime);
                tvTaste = (TextView) view.findViewById(R.id.activity_cookbookdetail_layout1_tvTaste);
                tvCraft = (TextView) view.findViewById(R.id.activity_cookbookdetail_layout1_tvCraft);
                tvContent = (TextView) view.findViewById(R.id.activity_cookbookdetail_layout1_content);
                tvGrade = (TextView) view.findViewById(R.id.activity_cookbookdetail_layout1_tvGrade);
                ivPic = (ImageView) view.findViewById(R.id.activity_cookbookdetail_layout1_Pic);
                layoutGrade = (RelativeLayout) view.findViewById(R.id.activity_cookbookdetail_layout_cookgrade);
                myListViewInScro = (MyListViewInScro) view.findViewById(R.id.activity_cookbookdetail_layout1_listview);
                toolAdapter = new MyToolAdapter();
                myListViewInScro.setAdapter(toolAdapter);
                // Gives the header image focus in touch mode so initial focus does not land on the
                // tool list.
                ivPic.setFocusable(true);
                ivPic.setFocusableInTouchMode(true);
                ivPic.requestFocus();
                // The row position indexes bookDetailList, which is the same list MyToolAdapter
                // renders, so the tool name and cooker type id match the tapped row.
                myListViewInScro.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        startActivity(new Intent(CookBookDetailActivity3.this, CookToolActivity.class)
                                .putExtra("name", bookDetailList.get(position).getToolName())
                                .putExtra("cookerTypeId", bookDetailList.get(position).getCookerTypeId()));
                    }
                });
                // With a cooking record and a non-empty token, the grade block shows and no detail
                // request is sent here; the header is then filled by the record request that page
                // 1 sends when type is 1.
                if (cookingRecordId > 0 && UserPrefrences.getToken(CookBookDetailActivity3.this) != null && !TextUtils.isEmpty(UserPrefrences.getToken(CookBookDetailActivity3.this))){
                    layoutGrade.setVisibility(View.VISIBLE);
                }else{
                    layoutGrade.setVisibility(View.GONE);
                    // Logged-in users send their token with the detail request; guests send null.
                    if (UserPrefrences.getToken(CookBookDetailActivity3.this) != null && !TextUtils.isEmpty(UserPrefrences.getToken(CookBookDetailActivity3.this))) {
                        HomeHttpClient.getBookDetail(CookBookDetailActivity3.this, cookbookId, UserPrefrences.getToken(CookBookDetailActivity3.this));
                    } else {
                        HomeHttpClient.getBookDetail(CookBookDetailActivity3.this, cookbookId, null);
                    }
                }
                // The floating start-cook button exists only for type 1.
                if (type == 1){
                    ivFloat.setVisibility(View.VISIBLE);
                }else{
                    ivFloat.setVisibility(View.GONE);
                }
            } else if (position == 1) {
                // Page 1 opens on the web tab; btnDetail and btnCurve switch between layoutWeb and
                // layoutCurve in onClick.
                view = LayoutInflater.from(CookBookDetailActivity3.this).inflate(R.layout.activity_cookbookdetail31, null);
                layoutTop = (RelativeLayout) view.findViewById(R.id.activity_cookbookdetail31_layoutTop);
                btnDetail = (Button) view.findViewById(R.id.activity_cookbookdetail31_layoutDevide_content);
                btnCurve = (Button) view.findViewById(R.id.activity_cookbookdetail31_layoutDevide_curve);
                viewDetail = view.findViewById(R.id.activity_cookbookdetail31_layoutDevide_ViewContent);
                viewCurve = view.findViewById(R.id.activity_cookbookdetail31_layoutDevide_ViewCurve);
                layoutWeb = (RelativeLayout) view.findViewById(R.id.activity_cookbookdetail31_layoutWeb);
                layoutCurve = (RelativeLayout) view.findViewById(R.id.activity_cookbookdetail31_layoutCurve);
                btnDetail.setOnClickListener(CookBookDetailActivity3.this);
                btnCurve.setOnClickListener(CookBookDetailActivity3.this);
                layoutWeb.setVisibility(View.VISIBLE);
                layoutCurve.setVisibility(View.GONE);
                //WebView
                webView = (WebView) view.findViewById(R.id.activity_cookbookdetail_layout2_webview);
                WebSettings settings = webView.getSettings();
                // JavaScript is enabled for the detail page, and every navigation the page starts
                // is sent to CookFunctionActivity with the URL and the current cookName. Returning
                // true stops the web view from loading the URL itself; the loadUrl calls in the
                // handlers do not go through this hook.
                settings.setJavaScriptEnabled(true);
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Log.e("dd", "shouldOverrideUrlLoading:           " + url);
                        //拦截链接，在CookFunctionActivity中打开
                        startActivity(new Intent(CookBookDetailActivity3.this, CookFunctionActivity.class).putExtra("linkUrl", url).putExtra("cookName", cookName));
                        return true;
                    }
                });
                //烹饪曲线界面
                jazzyViewPager = (JazzyViewPager) view.findViewById(R.id.activity_cookbookdetail_layout3_viewPager);
                mChart = (CombinedChart) view.findViewById(R.id.activity_cookbookdetail_layout3_chart);
                ibFroawd = (ImageButton) view.findViewById(R.id.activity_cookbookdetail_layout3_ivLeft);
                ibNext = (ImageButton) view.findViewById(R.id.activity_cookbookdetail_layout3_ivRight);
                tvTip = (TextView) view.findViewById(R.id.activity_cookbookdetail_layout3_tvTip);
                // Dragging is on and scaling is off, so the user scrolls the curve sideways at a
                // fixed zoom set later by setVisibleXRangeMaximum.
                mChart.setNoDataText("");
                mChart.setDescription("");
                mChart.setBackgroundResource(R.mipmap.background);
                mChart.setDrawGridBackground(false);
                mChart.setDrawBarShadow(false);
                mChart.setHighlightFullBarEnabled(false);
                mChart.setTouchEnabled(true);
                mChart.setDragEnabled(true);
                mChart.setScaleEnabled(false);
                // draw lines behind scatter points
                mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                        CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
                });
                // The legend is configured but disabled, so none is drawn.
                Legend l = mChart.getLegend();
                l.setWordWrapEnabled(false);
                l.setEnabled(false);
                l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
                YAxis rightAxis = mChart.getAxisRight(); // 得到右侧的Y轴（即隐藏掉）
                rightAxis.setEnabled(false);
                //左侧Y轴
                YAxis leftAxis = mChart.getAxisLeft();
                leftAxis.setTextColor(ColorTemplate.getHoloBlue());
                leftAxis.setAxisMaxValue(400f);
                leftAxis.setDrawGridLines(false);
                leftAxis.setEnabled(false);
                leftAxis.setAxisMinValue(0f);
                leftAxis.setValueFormatter(new AxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        // Truncates rather than rounds: 199.9 shows as "199".
                        return "" + (int) value;
                    }

                    @Override
                    public int getDecimalDigits() {
                        return 0;
                    }
                });
                //横轴
                XAxis xAxis = mChart.getXAxis();
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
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
                xAxis.setTextColor(Color.WHITE);
                xAxis.setDrawGridLines(false);
                xAxis.setDrawAxisLine(true);
                xAxis.setAxisLineColor(Color.WHITE);
                xAxis.setAxisLineWidth(1);
                xAxis.setEnabled(true);
                xAxis.setAvoidFirstLastClipping(true);
                ibFroawd.setOnClickListener(CookBookDetailActivity3.this);
                ibNext.setOnClickListener(CookBookDetailActivity3.this);
                // Inside the page builder this names the activity's MyVpAdapter field, and its
                // constructor replaces imageViewList with a new empty list.
                adapter = new MyVpAdapter();
                jazzyViewPager.setAdapter(adapter);
                jazzyViewPager
                        .addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                // Swiping the step pager moves the tip text and scrolls the chart
                                // to that step's time. The bound check skips positions that have
                                // no curve node.
                                if (position < cookCurveList.size()) {
                                    currentPage = position;
                                    tvTip.setText(tips[currentPage]);
                                    mChart.moveViewToX(cookCurveList.get(currentPage).getStepTime());
                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                // With type 1 the tab bar shows, and the curve comes either from the user's
                // recorded session (record id plus token) or from the cookbook's guide curve,
                // requested with an empty string argument.
                if (type == 1) {
                    layoutTop.setVisibility(View.VISIBLE);
                    if (cookingRecordId > 0 && UserPrefrences.getToken(CookBookDetailActivity3.this) != null && !TextUtils.isEmpty(UserPrefrences.getToken(CookBookDetailActivity3.this))) {
                        Log.e("dd", "instantiateItem:            " +cookingRecordId );
                        UserHttpClient.getCookingRecordInfo(CookBookDetailActivity3.this, UserPrefrences.getToken(CookBookDetailActivity3.this), cookingRecordId);
                    } else {
                        HomeHttpClient.getCookCurve(CookBookDetailActivity3.this, cookbookId, "");
                    }
                } else {
                    layoutTop.setVisibility(View.GONE);
                }
            }
            // Each page is added at child index 0 and returned as its own key for
            // isViewFromObject.
            container.addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    //viewpager上的图片适配器
    private class MyVpAdapter extends PagerAdapter {
        private BitmapUtils bitmapUtil1;

        /**
         * Replaces the shared imageViewList, so building a new adapter drops any step images built
         * earlier.
         */
        public MyVpAdapter() {
            Log.e("dd", "MyVpAdapter: .............");
            imageViewList = new ArrayList<>();
            bitmapUtil1 = new BitmapUtils(CookBookDetailActivity3.this);
            bitmapUtil1.configDefaultLoadFailedImage(R.mipmap.pic_02);
            bitmapUtil1.configDefaultLoadingImage(R.mipmap.pic_02);
        }

        /**
         * Appends one full-size ImageView per curve node without clearing the list first, then
         * notifies the pager. A node with an empty image URL gets a blank view and no load
         * request.
         */
        public void setList(List<Common.CookCurve> cookCurves) {
            for (int i = 0; i < cookCurves.size(); i++) {
                ImageView imageView = new ImageView(CookBookDetailActivity3.this);
                if (!TextUtils.isEmpty(cookCurves.get(i).getImage())) {
                    bitmapUtil1.display(imageView, cookCurves.get(i).getImage());
                }
                imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageViewList.add(imageView);
            }
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return imageViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {//把已有的ImageView放入container
            // The stored view is reused, and it is added only when it has no parent, because
            // adding a view that already has a parent throws IllegalStateException.
            ViewGroup parent = (ViewGroup) imageViewList.get(position).getParent();
            Log.e("dd", "instantiateItem: ..." + position);
            //把View添加到ViewPager中
            if (parent == null) {
                container.addView(imageViewList.get(position));
            }
            return imageViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Log.e("dd", "destroyItem: ....." + position);
            container.removeView((ImageView) object);//移除视图
        }

    }

    private JazzyViewPager jazzyViewPager;
    private List<ImageView> imageViewList;
    private MyToolAdapter toolAdapter;
    private MyVpAdapter adapter;
    private BitmapUtils bitmapUtils;
    private int cookbookId;
    private CombinedChart mChart;
    private VerticalViewPager verticalViewPager;
    private Button btnCurve, btnDetail;
    private View viewCurve, viewDetail;
    private RelativeLayout layoutWeb, layoutCurve, layoutTop;
    //布局1
    private MyListViewInScro myListViewInScro;
    //布局2的webView
    private WebView webView;
    //布局3控件
    private TextView tvTip;

    private List<Common.UserPlan> userPlen;
    private ImageView iv1, iv2, iv3;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_cookbookdetail_layout1_tablayout_back:
                finish();
                break;
            case R.id.activity_cookbookdetail_layout3_ivLeft:
                // The left arrow stops at step 0. Otherwise it moves the tip, the step pager and
                // the chart together to the previous step.
                if (currentPage != 0) {
                    currentPage--;
                    tvTip.setText(tips[currentPage]);
                    jazzyViewPager.setCurrentItem(currentPage);
                    mChart.moveViewToX(cookCurveList.get(currentPage).getStepTime());
                }
                break;
            case R.id.activity_cookbookdetail_layout3_ivRight:
                // The right arrow is bounded by imageViewList, but it also indexes tips and
                // cookCurveList at the same position, so all three must have the same length.
                if (currentPage < imageViewList.size() - 1) {
                    currentPage++;
                    tvTip.setText(tips[currentPage]);
                    jazzyViewPager.setCurrentItem(currentPage);
                    mChart.moveViewToX(cookCurveList.get(currentPage).getStepTime());
                }
                break;
            case R.id.activity_cookbookdetail_ivFloat:
                // Starting to cook requires a token. Guests go to login with request code 101, and
                // onActivityResult then opens StartCookActivity2 if login succeeded.
                if (UserPrefrences.getToken(CookBookDetailActivity3.this) == null || TextUtils.isEmpty(UserPrefrences.getToken(CookBookDetailActivity3.this))) {
                    startActivityForResult(new Intent(CookBookDetailActivity3.this, SmartLoginActivity.class), 101);
                } else {
                    startActivity(new Intent(CookBookDetailActivity3.this, StartCookActivity2.class).putExtra("cookbookId", cookbookId).putExtra("cookName", cookName));
                }
                break;
            // Tab switch: the underline view under the chosen tab becomes visible and the matching
            // content layout is shown.
            case R.id.activity_cookbookdetail31_layoutDevide_content:
                viewDetail.setVisibility(View.VISIBLE);
                viewCurve.setVisibility(View.INVISIBLE);
                layoutWeb.setVisibility(View.VISIBLE);
                layoutCurve.setVisibility(View.GONE);
                break;
            case R.id.activity_cookbookdetail31_layoutDevide_curve:
                viewDetail.setVisibility(View.INVISIBLE);
                viewCurve.setVisibility(View.VISIBLE);
                layoutWeb.setVisibility(View.GONE);
                layoutCurve.setVisibility(View.VISIBLE);
                break;
            case R.id.activity_cookbookdetail_layout1_tablayout_ibShare:
                // Uses the name, image and link from the last detail or record response; before
                // any response arrives these are null.
                SocialUtils.setShare(CookBookDetailActivity3.this, cookName, cookName + "看起来超级好吃，推荐你也尝尝吧。", imageUrl, linkUrl);
                break;
            case R.id.activity_cookbookdetail_layout1_tablayout_ibPlan:
                // Adding to the plan requires a token. Guests log in with request code 100, and
                // onActivityResult opens the same popup on success.
                if (UserPrefrences.getToken(CookBookDetailActivity3.this) == null || TextUtils.isEmpty(UserPrefrences.getToken(CookBookDetailActivity3.this))) {
                    startActivityForResult(new Intent(CookBookDetailActivity3.this, SmartLoginActivity.class), 100);
                } else {
                    // Skips building a window when the activity is finishing, since a popup cannot
                    // attach to a window that is going away.
                    if (!CookBookDetailActivity3.this.isFinishing()) {
                        initWindow();
                        WindowManager manager = this.getWindowManager();
                        Display display = manager.getDefaultDisplay();
                        int width = display.getWidth();
                        int heigh = display.getHeight();
                        Log.e("dd", "onClick:    " + width + "..........." + heigh);
                        // The popup takes the full width and a 1000/1280 share of the screen
                        // height. Multiplying first keeps integer precision: a height of 1920
                        // gives 1920*1000/1280 = 1500.
                        popupWindow = new PopupWindow(popView, width, heigh * 1000 / 1280, true);
                        // Allow the popup to be focusable
                        popupWindow.setFocusable(true);
                        // Enable out-focus actions, e.g. dismiss the popupwindow when touch out of it.
                        popupWindow.setOutsideTouchable(true);
                        // Set background for the popupwindow
                        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.mipmap.popup));
                        // Anchored below the plan button, shifted 10 px to the left.
                        popupWindow.showAsDropDown(v, -10, 0);

                        //背景变暗
                        backgroundAlpha(CookBookDetailActivity3.this, 0.5f);
                        //set the Popup Window Dismiss Listener
                        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                backgroundAlpha(CookBookDetailActivity3.this, 1.0f);
                            }
                        });
                        popupWindow.update();
                    }
                }
                break;
        }
    }

    /**
     * Book detail response. A non-zero code shows the message with the code appended. On success
     * it fills page 0, loads the second-page URL into the web view and replaces the tool list, so
     * it needs both pages to have been built already.
     */
    public void onEventMainThread(HomeGetBookDetail event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: ");
            if (event.code != 0) {
                ToastUtils.show(CookBookDetailActivity3.this, event.message + event.code);
            } else {
                HomeGetBookDetail.HomeGetBookDetailData homeGetBookDetailData = event.getData();
                Log.e("dd", "onEventMainThread: 1" + homeGetBookDetailData.toString());
                imageUrl = homeGetBookDetailData.getImage();
                bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_02);
                bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_02);
                bitmapUtils.display(ivPic, homeGetBookDetailData.getImage());
                tvName.setText(homeGetBookDetailData.getName());
                cookName = homeGetBookDetailData.getName();
                tvContent.setText("\t" + homeGetBookDetailData.getIntroduction());
                tvTime.setText(homeGetBookDetailData.getTime());
                tvTaste.setText(homeGetBookDetailData.getTaste());
                tvCraft.setText(homeGetBookDetailData.getCraft());
                isPlaned = homeGetBookDetailData.getIsEntryPlan();
                // Cleared here once data arrives, and set again by each onResume.
                isFrist = false;
                linkUrl = homeGetBookDetailData.getLinkUrl();
                webView.loadUrl(homeGetBookDetailData.getSecondPageUrl());
                // The field is assigned here, and setList assigns it again and refreshes the list
                // view.
                bookDetailList = homeGetBookDetailData.getNodes();
                toolAdapter.setList(bookDetailList);
                Log.e("dd", "onEventMainThread: 1error");
            }
        }

    }

    /**
     * Guide curve response. commonPoint is a comma-separated list of integers plotted at x =
     * index, so "20,35,60" becomes points (0,20), (1,35), (2,60).
     */
    public void onEventMainThread(HomeGetCookCurve event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: cookbookdetail");
            if (event.code != 0) {
                ToastUtils.show(CookBookDetailActivity3.this, event.message + event.code);
            } else {
                String s = event.getCookCurveData().commonPoint;
                String[] split = s.split(",");
                Log.e("dd", "onEventMainThread: " + split.length);

                cookCurveList = event.getCookCurveData().getNodes();
                Log.e("dd", "onEventMainThread: curve1" + cookCurveList.size());

                // One step image page and one tip per node, at matching indices, which the arrows
                // and the drag handler rely on. The node list must not be empty, because tips[0]
                // and generateScatterData both read index 0.
                adapter.setList(cookCurveList);
                tips = new String[cookCurveList.size()];
                for (int i = 0; i < cookCurveList.size(); i++) {
                    tips[i] = "步骤" + (i + 1) + "：" + cookCurveList.get(i).getDescribe();
                }
                tvTip.setText(tips[0]);
                init(split, cookCurveList);
                Log.e("dd", "onEventMainThread: 2error");
            }
        }

    }

    /**
     * Plan submission result: the confirmation toast shows only when both the response code and
     * the result are 0, and any other outcome shows nothing.
     */
    public void onEventMainThread(CookSubmitPlan event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread:    计划");
            if (event.code == 0) {
                if (event.getSubmitPlanData().getResult() == 0) {
                    ToastUtils.show(CookBookDetailActivity3.this, "保存成功，可以在首页标题栏或者个人中心中查看和管理采购清单哦");
                }
            }
        }

    }

    /**
     * Plan dates in merged form for the calendar, plus {year, month} pairs that bound how far the
     * popup calendar can page back and forward.
     */
    private List<String> selectedDates = new ArrayList<>();
    private int[] minStrs = new int[2];
    private int[] maxStrs = new int[2];

    /**
     * Static flag, set to true whenever a plan list is fetched successfully.
     */
    public static boolean isDeletePlan = false;

    /**
     * Saved plans for this cookbook. The selection is cleared first, even when the event is null;
     * each plan time is merged and marked on the calendar. The calendar field must already point
     * at the popup built by initWindow, which is what sends this request.
     */
    public void onEventMainThread(UserGetCookbookPlanV2 event) {
        selectedDates.clear();
        if (event != null) {
            Log.e("dd", "UserGetCookbookPlanV2:    计划");
            if (event.code == 0) {
                isDeletePlan = true;
                userPlen = event.getCookbookPlanV2Data().getNodes();
                for (Common.UserPlan userplan : userPlen != null ? userPlen : new ArrayList<Common.UserPlan>()) {
                    Log.e("dd", "onEventMainThread:          " + userplan.getPlanTime());
                    //处理时间格式是20170919列表
                    selectedDates.add(merge(userplan.getPlanTime().toString()));
                }
                calendar.setSelectedDates(selectedDates);
                calendar.invalidate();
                if (userPlen != null && userPlen.size() > 0) {
                    // The month of the last node becomes the lower bound for the back arrow.
                    // getYearandMonth reads fixed character positions, so the plan time needs a
                    // four-digit year and a two-digit month.
                    minStrs = getYearandMonth(userPlen.get(userPlen.size() - 1).getPlanTime());
                    Log.e("dd", "initWindow: strs  " + minStrs[0] + minStrs[1] + "  " + maxStrs[0] + maxStrs[1]);
                }
            }
        }

    }

    /**
     * Drops the dashes from a "year-month-day" string without padding, so single-digit parts stay
     * single digits. An input with fewer than three dash-separated parts throws
     * ArrayIndexOutOfBoundsException.
     */
    public String merge(String str) {
        //2017-9-19
        String[] split = str.split("-");
        return split[0] + split[1] + split[2];
    }

    /**
     * Cooking record response. It fills page 0 like the detail handler but also shows the grade,
     * then charts the guide curve solid and the recorded curve dashed. Both are comma-separated
     * numbers parsed as floats and plotted by index, so the nth values of the two lines share an x
     * position.
     */
    public void onEventMainThread(UserGetCookingRecordInfo event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: ");
            if (event.code != 0) {
                ToastUtils.show(CookBookDetailActivity3.this, event.message + event.code);
            } else {
                UserGetCookingRecordInfo.UserGetCookingRecordInfoData data = event.getCookingRecordInfoData();
                Log.e("dd", "onEventMainThread: 1111111111" + data.getImage());
                imageUrl = data.getImage();
                bitmapUtils.display(ivPic, data.getImage());
                tvName.setText(data.getName());
                cookName = data.getName();
                tvContent.setText("\t" + data.getIntroduction());
                tvTime.setText(data.getTime());
                tvTaste.setText(data.getTaste());
                tvCraft.setText(data.getCraft());
                tvGrade.setText(data.getGrade() + "");
                isPlaned = data.getIsEntryPlan();
                linkUrl = data.getLinkUrl();
                webView.loadUrl(data.getSecondPageUrl());
                bookDetailList = data.getToolNodes();
                toolAdapter.setList(bookDetailList);
                String s = event.getCookingRecordInfoData().getGuideCurve().commonPoint;
                String[] split = s.split(",");

                String str = event.getCookingRecordInfoData().getCookingCurve();
                final String[] s1 = str.split(",");

                cookCurveList = event.getCookingRecordInfoData().getGuideCurve().getCookCurves();
                Log.e("dd", "onEventMainThread: curve" + event.getCookingRecordInfoData().getCookingCurve());
                // The chart is drawn before the step pages are added here, the reverse of the
                // guide-curve handler. The drag listener reads tips only when the user drags, by
                // which point tips has been filled.
                init(split, s1, cookCurveList);
                adapter.setList(cookCurveList);
                tips = new String[cookCurveList.size()];
                for (int i = 0; i < cookCurveList.size(); i++) {
                    tips[i] = "步骤" + (i + 1) + "：" + cookCurveList.get(i).getDescribe();
                }
                tvTip.setText(tips[0]);
            }
        }

    }

    private AnimationDrawable anim;


    //工具清单适配器
    public class MyToolAdapter extends BaseAdapter {
        BitmapUtils bitmapUtil = new BitmapUtils(CookBookDetailActivity3.this);

        /**
         * Replaces the shared list reference instead of copying it, then redraws the rows.
         */
        public void setList(List<Common.BookDetail> _bookDetails) {
            bookDetailList = _bookDetails;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // The field starts as an empty list, so the list shows no rows until a response
            // arrives.
            return bookDetailList.size();
        }

        @Override
        public Object getItem(int position) {
            return bookDetailList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Holder pattern: lookups run only when a row is first inflated, and recycled rows
            // reuse the cached views.
            ViewHolder vh = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(CookBookDetailActivity3.this).inflate(R.layout.activity_cookbookdetail_tool, null);
                vh = new ViewHolder();
                vh.ivPic = (ImageView) convertView.findViewById(R.id.activity_cookbookdetail_layout1_listview_ivPic);
                vh.tvTool = (TextView) convertView.findViewById(R.id.activity_cookbookdetail_layout1_listview_tvTool);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // Requests the tool image on every bind, so a recycled row gets the image for its new
            // position.
            bitmapUtil.display(vh.ivPic, bookDetailList.get(position).getImage());
            vh.tvTool.setText(bookDetailList.get(position).getToolName());
            return convertView;
        }

        class ViewHolder {
            ImageView ivPic;
            TextView tvTool;
        }
    }


    /**
     * Replaced wholesale by the handlers; cookCurveList stays parallel to tips and to the step
     * image pages.
     */
    private List<Common.BookDetail> bookDetailList = new ArrayList<>();
    private List<Common.CookCurve> cookCurveList = new ArrayList<>();

    /**
     * Index of the step currently shown. The step pager listener, the arrows and the chart drag
     * listener all read and change it, and it is not reset when new curve data arrives.
     */
    private int currentPage = 0;
    String[] mPermissionList = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.SET_DEBUG_APP,
            Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.GET_ACCOUNTS};

    private String cookName;

    /**
     * Draws the guide curve as a line with one scatter point per step at (stepTime, stepTemp). At
     * most 40 x units are visible at a time, so with one point per second the window spans 40
     * seconds and dragging scrolls through the rest.
     */
    private void init(String[] points, List<Common.CookCurve> cookCurves) {
        CombinedData data = new CombinedData();
        data.setData(generateLineData(points));
        data.setData(generateScatterData(cookCurves));
        mChart.setData(data);
        data.notifyDataChanged();
        mChart.notifyDataSetChanged();
        mChart.setVisibleXRangeMaximum(40);
        mChart.setHorizontalScrollBarEnabled(true);
        mChart.invalidate();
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

            // Keeps the step in line with the left edge of the chart after each drag. With step
            // times 0, 60 and 150 and currentPage 0, dragging until the lowest visible x is 70
            // moves to step 1; dragging back to 50 drops back to step 0. Each call moves at most
            // one step forward and one back, so a long drag catches up over the following
            // translate events.
            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {
                // On the last step the tip and the pager are set again on each drag, because the
                // forward check below cannot apply there.
                if (currentPage == cookCurves.size() - 1) {
                    tvTip.setText(tips[currentPage]);
                    jazzyViewPager.setCurrentItem(currentPage);
                }
                if (currentPage < cookCurves.size() - 1 && mChart.getLowestVisibleX() > cookCurves.get(currentPage + 1).getStepTime()) {
                    currentPage++;
                    Log.e("dd", "onChartTranslate: " + currentPage);
                    tvTip.setText(tips[currentPage]);
                    jazzyViewPager.setCurrentItem(currentPage);
                }
                if (mChart.getLowestVisibleX() < cookCurves.get(currentPage).getStepTime()) {
                    if (currentPage > 0) {
                        currentPage--;
                        tvTip.setText(tips[currentPage]);
                        jazzyViewPager.setCurrentItem(currentPage);
                    }
                }
            }
        });
    }

    /**
     * Same chart setup and drag-to-step syncing as the single-curve init, but with the guide and
     * recorded lines together.
     */
    private void init(String[] guidePoints, String[] curvePoints, List<Common.CookCurve> cookCurves) {
        CombinedData data = new CombinedData();
        data.setData(generateLineData(guidePoints, curvePoints));
        data.setData(generateScatterData(cookCurves));
        mChart.setData(data);
        data.notifyDataChanged();
        mChart.notifyDataSetChanged();
        mChart.setVisibleXRangeMaximum(40);
        mChart.setHorizontalScrollBarEnabled(true);
        mChart.invalidate();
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
                if (currentPage == cookCurves.size() - 1) {
                    tvTip.setText(tips[currentPage]);
                    jazzyViewPager.setCurrentItem(currentPage);
                }
                if (currentPage < cookCurves.size() - 1 && mChart.getLowestVisibleX() > cookCurves.get(currentPage + 1).getStepTime()) {
                    currentPage++;
                    Log.e("dd", "onChartTranslate: " + currentPage);
                    tvTip.setText(tips[currentPage]);
                    jazzyViewPager.setCurrentItem(currentPage);
                }
                if (mChart.getLowestVisibleX() < cookCurves.get(currentPage).getStepTime()) {
                    if (currentPage > 0) {
                        currentPage--;
                        tvTip.setText(tips[currentPage]);
                        jazzyViewPager.setCurrentItem(currentPage);
                    }

                }
            }
        });
    }

    //两个曲线
    private LineData generateLineData(String[] guidePoints, String[] curvePoints) {
        LineData d = new LineData();
        ArrayList<Entry> entries = new ArrayList<Entry>();
        for (int index = 0; index < guidePoints.length; index++) {
            entries.add(new Entry(index, Float.parseFloat(guidePoints[index])));
        }
        LineDataSet set = new LineDataSet(entries, null);
        set.setDrawCircles(false);
        set.setLineWidth(1f);
        set.setValueTextColor(Color.WHITE);
        // A highlight color of 0 is fully transparent, so tapping a point shows no highlight line.
        set.setHighLightColor(0);
        set.setColor(Color.WHITE);
        // Cubic Bezier mode smooths the line between the raw points.
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setDrawValues(false);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.addDataSet(set);
        ArrayList<Entry> entries1 = new ArrayList<Entry>();

        for (int index = 0; index < curvePoints.length; index++) {
            entries1.add(new Entry(index, Float.parseFloat(curvePoints[index])));
        }
        LineDataSet set1 = new LineDataSet(entries1, null);
        set1.setDrawCircles(false);
        set1.setLineWidth(1f);
        set1.setValueTextColor(Color.WHITE);
        set1.setHighLightColor(0);
        //虚线
        set1.enableDashedLine(10f, 5f, 0f);
        set1.setColor(Color.WHITE);
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setDrawValues(false);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.addDataSet(set1);
        return d;
    }

    //原来的曲线
    private LineData generateLineData(String[] points) {
        LineData d = new LineData();
        ArrayList<Entry> entries = new ArrayList<Entry>();

        for (int index = 0; index < points.length; index++) {
            entries.add(new Entry(index, Integer.parseInt(points[index])));
        }

        LineDataSet set = new LineDataSet(entries, null);
        set.setDrawCircles(false);
        set.setLineWidth(1f);
        set.setValueTextColor(Color.WHITE);
        set.setHighLightColor(0);
        set.setColor(Color.WHITE);
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setDrawValues(false);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.addDataSet(set);

        return d;
    }

    /**
     * 添加散点数据到图上
     */
    protected ScatterData generateScatterData(List<Common.CookCurve> cookCurveList) {
        ScatterData d = new ScatterData();
        ArrayList<Entry> entries = new ArrayList<Entry>();

        for (int index = 0; index < cookCurveList.size(); index++)
            entries.add(new Entry(cookCurveList.get(index).getStepTime(), cookCurveList.get(index).getStepTemp()));
        Log.e("dd", "generateScatterData: " + cookCurveList.get(0).getStepTemp());
        ScatterDataSet set = new ScatterDataSet(entries, null);
        set.setColor(Color.WHITE);
        set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set.setScatterShapeSize(5);
        set.setDrawValues(true);
        set.setValueTextSize(10f);
        set.setValueTextColor(Color.WHITE);
        set.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Point labels are truncated to integers: a step temperature of 182.7 shows as
                // "182".
                return "" + (int) value;
            }
        });

        d.addDataSet(set);

        return d;
    }

    /**
     * 十六进制字符串转byte数组
     */
    public static byte[] stringToByte(String st) {
        int len = st.length() / 2;

        byte[] res = new byte[len];
        char[] achar = st.toCharArray();
        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            // toByte returns -1 for any non-hex character, and sign extension then sets extra
            // bits: "G0" gives 0xF0 and "0G" gives 0xFF.
            res[i] = (byte) (toByte(achar[pos]) << 4 | toByte(achar[pos + 1]));
        }
        return res;
    }

    private static byte toByte(char c) {
        // indexOf in the upper-case digit string turns a hex digit into 0..15, and
        // Character.toUpperCase makes lower-case digits work too.
        byte b = (byte) "0123456789ABCDEF".indexOf(Character.toUpperCase(c));
        return b;
    }

    /**
     * 时间转换
     */
    public static String secToTime(int timer) {
        String retStr = "00:00";
        if (timer <= 0) {
            retStr = "00:00";
        } else {
            int minute = timer / 60;
            if (minute < 60) {
                int second = timer % 60;
                retStr = unitFormat(minute) + ":" + unitFormat(second);
            } else {
                int hour = minute / 60;
                if (hour > 99) {
                    retStr = "99:59:59";
                } else {
                    minute = minute % 60;
                    int second = timer - hour * 3600 - minute * 60;
                    retStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
                }
            }
        }
        return retStr;
    }

    //将mm:ss格式的时间转成数值
    public static long timeToSec(String str) {
        //02:14
        Log.e("dd", "timeToSec: " + (Long.parseLong(str.substring(0, 2)) + "fff" + Long.parseLong(str.substring(3, 5))));
        // Reads fixed positions: characters 0-1 are minutes and 3-4 are seconds, so "02:14" gives
        // 2*60 + 14 = 134. Shorter strings throw StringIndexOutOfBoundsException.
        Long l = Long.parseLong(str.substring(0, 2)) * 60 + Long.parseLong(str.substring(3, 5));
        Log.e("dd", "timeToSec: " + l);
        return l;
    }

    /**
     * Zero-pads 0..9 to two digits. 10 and above, and negatives, are returned as plain numbers.
     */
    public static String unitFormat(int i) {
        String retStr;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    /**
     * Step captions in the form "步骤n：description", at the same index as cookCurveList.
     */
    private String[] tips;

    /**
     * From the "cookType" extra. Value 1 enables the curve tab, the start-cook button and the
     * curve request, and value 0 also trims the guide overlay.
     */
    private int type;

    private int nowTime = 0;
    /**
     * Cleared by the book detail handler and set back by onResume.
     */
    private boolean isFrist = true;

    private int cookingRecordId;

    @Override
    protected void onResume() {
        super.onResume();
        // Balanced by the release in onPause, so the reference-counted lock is held only while the
        // screen is in the foreground.
        wakeLock.acquire();
        isFrist = true;
    }


    /**
     * Rebuilt on every plan click and every successful login return. The dismiss listener and the
     * back and confirm buttons refer to the latest instance.
     */
    public PopupWindow popupWindow;
    private PopupWindow popupWindow1;
    public View popView;
    private View popView1;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When an activity returns with code 100 or 200 and RESULT_OK, the plan popup opens under
        // the share button.
        if ((requestCode == 100 || requestCode == 200) && resultCode == RESULT_OK) {
            Log.e("dd", "onActivityResult: ...........submitPlan");
            if (!CookBookDetailActivity3.this.isFinishing()) {
                initWindow();
                WindowManager manager = this.getWindowManager();
                Display display = manager.getDefaultDisplay();
                int width = display.getWidth();
                int heigh = display.getHeight();
                Log.e("dd", "onClick:    " + width + "..........." + heigh);
                popupWindow = new PopupWindow(popView, width, heigh * 1000 / 1280, true);
                // Allow the popup to be focusable
                popupWindow.setFocusable(true);
                // Enable out-focus actions, e.g. dismiss the popupwindow when touch out of it.
                popupWindow.setOutsideTouchable(true);
                // Set background for the popupwindow
                popupWindow.setBackgroundDrawable(getResources().getDrawable(R.mipmap.popup));
                popupWindow.showAsDropDown(ibShare, -10, 0);

                //背景变暗
                backgroundAlpha(CookBookDetailActivity3.this, 0.5f);
                //set the Popup Window Dismiss Listener
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        backgroundAlpha(CookBookDetailActivity3.this, 1.0f);
                    }
                });
                popupWindow.update();
            }
        }
        // Request code 101 comes from the floating start button. After a successful login it
        // continues straight into cooking with the same extras.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            startActivity(new Intent(CookBookDetailActivity3.this, StartCookActivity2.class).putExtra("cookbookId", cookbookId).putExtra("cookName", cookName));
        }
        // Every result is also passed to UMShareAPI, so share flows started from SocialUtils
        // receive their callback.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here pairs with the acquire in onResume.
        wakeLock.release();
        Log.e("dd", "onPause: 1");

        Log.e("dd", "onPause: 2");
    }

    private CalendarView1 calendar;

    /**
     * Inflates a fresh plan popup and points calendar at it. Both navigation bounds start at the
     * calendar's current month, then the plan request fills in the saved dates and may lower the
     * back bound when its response arrives.
     */
    public void initWindow() {
        popView = LayoutInflater.from(this).inflate(R.layout.layout_addplan, null);
        calendar = (CalendarView1) popView.findViewById(R.id.calendar);
        Button btnBack = (Button) popView.findViewById(R.id.layout_addplan_btnBack);
        Button btnSure = (Button) popView.findViewById(R.id.layout_addplan_btnSure);
        final TextView tvTime = (TextView) popView.findViewById(R.id.layout_addplan_tvTime);
        ImageButton ibLeft = (ImageButton) popView.findViewById(R.id.layout_addplan_ibForwardMonth);
        ImageButton ibRight = (ImageButton) popView.findViewById(R.id.layout_addplan_ibNextMonth);
        // calendar.getDate must start with a four-digit year and a two-digit month at characters
        // 5-6, because getYearandMonth parses those fixed positions.
        tvTime.setText(calendar.getDate());
        int[] strs = getYearandMonth(calendar.getDate());
        minStrs = strs;
        maxStrs = strs;
        //进入这个界面，先去获取云端计划，如果不为空，去设置日期范围
        UserHttpClient.getCookBookPlanV2(CookBookDetailActivity3.this, UserPrefrences.getToken(CookBookDetailActivity3.this), cookbookId);
        ibLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] strs = getYearandMonth(calendar.getDate());
                // The back arrow stops exactly at the minimum month.
                if (strs[0] == minStrs[0] && strs[1] == minStrs[1]) {
                    ToastUtils.show(CookBookDetailActivity3.this, "啊哦，不能再往前啦");
                } else {
                    calendar.setLastMonth();
                    tvTime.setText(calendar.getDate());
                }
            }
        });
        ibRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] strs = getYearandMonth(calendar.getDate());
                // Months are counted as year*12 + month, so the forward arrow allows one month
                // past the maximum: with a maximum of month 12, paging stops at month 1 of the
                // following year.
                if (strs[0] * 12 + strs[1] == maxStrs[0] * 12 + maxStrs[1] + 1) {
                    ToastUtils.show(CookBookDetailActivity3.this, "啊哦，不能再往后啦");
                } else {
                    calendar.setNextMonth();
                    tvTime.setText(calendar.getDate());
                }
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Confirm closes the popup first, then submits the picked dates as one comma-joined
        // string, and only when at least one date is picked.
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (!TextUtils.isEmpty(serializeList(calendar.getmSumbitDates()))) {
                    CookHttpClient.submitPlan(CookBookDetailActivity3.this, UserPrefrences.getToken(CookBookDetailActivity3.this), cookbookId, serializeList(calendar.getmSumbitDates()));
                }
            }
        });
    }

    /**
     * Returns {year, month} from characters 0-3 and 5-6; "yyyy-MM..." gives {yyyy, MM} as
     * integers. A single-digit month at position 5 followed by a dash fails to parse.
     */
    public int[] getYearandMonth(String str) {
        int[] strs = new int[2];
        strs[0] = Integer.parseInt(str.substring(0, 4));
        strs[1] = Integer.parseInt(str.substring(5, 7));
        return strs;
    }

    /**
     * Joins the items with commas and drops the trailing comma: ["a","b"] gives "a,b", and an
     * empty list gives "".
     */
    public String serializeList(List<String> list) {
        StringBuilder result = new StringBuilder();
        for (String s : list) {
            result.append(s + ",");
        }
        String str = result != null && !TextUtils.isEmpty(result.toString()) ? result.toString().substring(0, result.toString().length() - 1) : "";
        return str;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    //改变背景透明
    @Override
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

}
