/*
 * Shows one finished cooking record as a two-page vertical pager: the first page has the dish
 * summary and its tool list, and the second switches between a web page and a temperature chart
 * paired with a pager of step images. Building either page sends a record request, and the
 * UserGetCookingRecordInfo handler then fills views that exist only once both pages are built. The
 * shared index currentPage keeps the step text, the step image pager and the chart's scroll
 * position in step, whether the change comes from the arrows, a pager swipe or dragging the chart.
 * The plan button builds a fresh calendar popup, fetches the dates already planned for this
 * cookbook to set its paging limits, and submits the picked dates.
 */
package com.soltarix.controller.main.home;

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
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.StartCookActivity2;
import com.soltarix.controller.main.me.SmartLoginActivity;
import com.soltarix.http.CookHttpClient;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.CookSubmitPlan;
import com.soltarix.model.UserGetCookbookPlanV2;
import com.soltarix.model.UserGetCookingRecordInfo;
import com.soltarix.util.SocialUtils;
import com.soltarix.util.ToastUtils;
import com.soltarix.view.CalendarView1;
import com.soltarix.view.jazzyviewpager.JazzyViewPager;
import com.soltarix.view.verticalviewpager.VerticalPagerAdapter;
import com.soltarix.view.verticalviewpager.VerticalViewPager;
import com.soltarix.view.xlistview.MyListViewInScro;

import java.util.ArrayList;
import java.util.List;

/**
 * The onEventMainThread overloads take the server replies, one overload per reply type, and update
 * the views on the main thread.
 */
public class CookHistoryDetailActivity2 extends BaseEventActivity implements
		View.OnClickListener {

	/**
	 * Has exactly two pages, built by MyVerticalVpAdapter; the page views are inflated there, not
	 * in onCreate.
	 */
	private VerticalViewPager verticalViewPager;

	// --------------------------第一页
	private TextView tvTitle;
	/**
	 * Null until MyVerticalVpAdapter builds page 0; the record handler writes into these, so that
	 * page must exist before a reply is handled.
	 */
	private TextView tvName, tvTime, tvTaste, tvCraft, tvContent, tvGrade;
	private ImageView ivPic;
	private MyListViewInScro myListViewInScro;

	/**
	 * Index of the step on show, shared by the arrow buttons, the step pager listener and the
	 * chart drag listener; it indexes tips, cookCurveList and imageViewList alike, so it must stay
	 * within 0 to step count minus one.
	 */
	private int currentPage = 0;
	// --------------------------第二页
	private ImageButton ibBack, ibShare, ibPlan;

	/**
	 * Created each time page 0 is built; the record handler calls setList on it.
	 */
	private MyToolAdapter toolAdapter;


	/**
	 * These second-page views are set only when page 1 is built.
	 */
	private WebView webView;
	private JazzyViewPager jazzyViewPager;
	private CombinedChart mChart;
	private ImageButton ibFroawd, ibNext;
	private TextView tvTip;

	/**
	 * Filled by MyVpAdapter.setList with one ImageView per step, in the same order as
	 * cookCurveList.
	 */
	private List<ImageView> imageViewList;
	private MyVpAdapter adapter;
	// ---------------------------底部
	private ImageView ivFloat, ivAnim;
	private AnimationDrawable anim;

	/**
	 * One caption per step, index-aligned with cookCurveList, rebuilt by each record reply.
	 */
	private String[] tips;
	/**
	 * Read from the launching intent; instantiateItem sends it with each record request.
	 */
	private int cookingRecordId;
	private String cookName;
	private int grade;


	private Thread thread;
	private int cookbookId;
	/**
	 * imageUrl and linkUrl come from the record reply and are passed to the share call.
	 */
	private String imageUrl;
	private String linkUrl;

	/**
	 * Replaced by a new PopupWindow on every press of the plan button; the popup's buttons dismiss
	 * whichever one is current.
	 */
	public PopupWindow popupWindow;
	public View popView;

	String[] mPermissionList = {Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS,
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.SET_DEBUG_APP,
			Manifest.permission.SYSTEM_ALERT_WINDOW,
			Manifest.permission.GET_ACCOUNTS};

	private float mdata = 0.0F;
	public ArrayList<String> x = new ArrayList<>();
	public ArrayList<Entry> y = new ArrayList<>();
	private int nowTime = 0;

	private BitmapUtils bitmapUtils;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_cookbookdetail4);
		verticalViewPager = (VerticalViewPager) findViewById(R.id.activity_cookbookdetail4_viewpager);
		tvTitle = (TextView) findViewById(R.id.activity_cookbookdetail_layout1_tablayout_foodName);

		// ----------------------------view initial
		ivFloat = (ImageView) findViewById(R.id.activity_cookbookdetail_ivFloat);
		ivAnim = (ImageView) findViewById(R.id.activity_cookbookdetail_ivAnim);
		ivAnim.setBackgroundResource(R.drawable.animation_search);
		ivAnim.setVisibility(View.INVISIBLE);
		anim = (AnimationDrawable) ivAnim.getBackground();
		ibBack = (ImageButton) findViewById(R.id.activity_cookbookdetail_layout1_tablayout_back);
		ibShare = (ImageButton) findViewById(R.id.activity_cookbookdetail_layout1_tablayout_ibShare);
		ibPlan = (ImageButton) findViewById(R.id.activity_cookbookdetail_layout1_tablayout_ibPlan);
		bitmapUtils = new BitmapUtils(this);
		// Building pages sends a request with cookingRecordId, which is read from the intent only
		// after this line, so a page built before then would send the default 0.
		MyVerticalVpAdapter vpAdapter = new MyVerticalVpAdapter();
		verticalViewPager.setAdapter(vpAdapter);


		Intent intent=getIntent();
		if(intent!=null){
			// A missing extra leaves 0 in both ids.
			cookingRecordId = intent.getIntExtra("cookingRecordId",0);
			cookbookId=intent.getIntExtra("cookbookId",0);
			Log.e("dd", "onCreate: "+cookingRecordId );
		}
		// -------------------end--------------------

		initView();
	}

	/**
	 * A nonzero code only shows the server message with the code appended; on success every page
	 * field is written, so both vertical pages must already be built.
	 */
	public void onEventMainThread(UserGetCookingRecordInfo event) {
		if (event == null)
			return;
		Log.e("dd", "onEventMainThread: ");
		if (event.code != 0) {
			ToastUtils.show(CookHistoryDetailActivity2.this, event.message
					+ event.code);
		} else {

			UserGetCookingRecordInfo.UserGetCookingRecordInfoData data=event.getCookingRecordInfoData();

			Log.e("dd", "onEventMainThread: 1111111111"+data.getImage());
			imageUrl = data.getImage();
			bitmapUtils.display(ivPic, data.getImage());
			tvName.setText(data.getName());
			cookName = data.getName();

			tvContent.setText("\t" + data.getIntroduction());
			grade = data.getGrade();
			tvGrade.setText("" + data.getGrade());
			tvTime.setText(data.getTime());
			tvTaste.setText(data.getTaste());
			tvCraft.setText(data.getCraft());
			isPlaned = data.getIsEntryPlan();
			isFrist = false;
			linkUrl = data.getLinkUrl();
			// Links clicked inside this page are caught by the WebViewClient set in
			// instantiateItem and opened in CookFunctionActivity.
			webView.loadUrl(data.getSecondPageUrl());
			// -----------------------
			bookDetailList = data.getToolNodes();
			// setList replaces the activity's bookDetailList, which the tool item click handler
			// also reads by position.
			toolAdapter.setList(bookDetailList);
			// ---------------------
			String[] camerapoint;
			String[] steamboxpoint;
			// Both curves are comma-separated numbers. Each token becomes one line point whose x
			// is its position, so "20,35,50" gives (0,20), (1,35), (2,50). Every token must parse
			// as a float.
			camerapoint = event.getCookingRecordInfoData().getGuideCurve().commonPoint.split(",");
			steamboxpoint = event.getCookingRecordInfoData().getCookingCurve().split(",");
			cookCurveList = event.getCookingRecordInfoData().getGuideCurve().getCookCurves();
			Log.e("dd", "onEventMainThread: curve"+event.getCookingRecordInfoData().getCookingCurve());
			// The chart is built before the step pager gets its list, and both read the same
			// cookCurveList.
			init(camerapoint, steamboxpoint, cookCurveList);

			adapter.setList(cookCurveList);

			// Each caption is a fixed prefix, the 1-based step number and the step's description,
			// so index 2 is labelled step 3.
			tips = new String[cookCurveList.size()];
			for (int i = 0; i < cookCurveList.size(); i++) {
				tips[i] = "步骤" + (i + 1) + "：" + cookCurveList.get(i).getDescribe();
			}

			// Needs at least one step; an empty curve list leaves tips with no element 0.
			tvTip.setText(tips[0]);
		}
	}

	/**
	 * The success toast shows only when both the reply code and the submit result are 0; any other
	 * reply is silent.
	 */
	public void onEventMainThread(CookSubmitPlan event) {
		if (event == null)
			return;
		Log.e("dd", "onEventMainThread:    计划" );

		if (event.code == 0 && event.getSubmitPlanData().getResult() == 0) {
			ToastUtils.show(CookHistoryDetailActivity2.this, "保存成功，可以在首页标题栏或者个人中心中查看和管理采购清单哦");
		}
	}

	/**
	 * Dates that already have a plan, in the form produced by merge; the calendar marks these.
	 */
	private List<String> selectedDates = new ArrayList<>();
	//该菜谱的所有有计划的操作
	public void onEventMainThread(UserGetCookbookPlanV2 event) {
		// Cleared before the null check, so even a null event empties the list.
		selectedDates.clear();
		if (event == null)
			return;
		Log.e("dd", "UserGetCookbookPlanV2:    计划" );

		if (event.code == 0) {
			List<Common.UserPlan> userPlen =event.getCookbookPlanV2Data().getNodes();
			// A null node list is treated as empty, so the calendar is still reset and redrawn.
			for(Common.UserPlan userplan:userPlen!=null?userPlen:new ArrayList<Common.UserPlan>()){
				Log.e("dd", "onEventMainThread:          "+userplan.getPlanTime());
				selectedDates.add(merge(userplan.getPlanTime().toString()));
			}
			// The calendar exists only after initWindow has run, and only initWindow sends the
			// request that produces this event.
			calendar.setSelectedDates(selectedDates);
			calendar.invalidate();

			//一开始设置时间
			if(userPlen!=null&&userPlen.size()>0) {
				// Moves the back-paging limit to the year and month of the last node in the list;
				// maxStrs is a separate array by now and keeps the current month.
				minStrs = getYearandMonth(userPlen.get(userPlen.size() - 1).getPlanTime());
				Log.e("dd", "initWindow: strs  "+minStrs[0]+minStrs[1]+"  "+maxStrs[0]+maxStrs[1]);
			}
		}
	}

	/**
	 * Joins the first three dash-separated parts with nothing between them and adds no padding; a
	 * string with fewer than three parts throws an index error.
	 */
	public String merge(String str){
		String[] date=str.split("-");
		return date[0]+date[1]+date[2];
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activity_cookbookdetail_layout1_tablayout_back:
				finish();
				break;
			case R.id.activity_cookbookdetail_layout3_ivLeft:
				// Steps back one step and scrolls the chart so its left edge is at that step's
				// time; at step 0 nothing happens.
				if (currentPage != 0) {
					currentPage--;

					tvTip.setText(tips[currentPage]);
					jazzyViewPager.setCurrentItem(currentPage);
					mChart.moveViewToX(cookCurveList.get(currentPage).getStepTime());
				}
				break;
			case R.id.activity_cookbookdetail_layout3_ivRight:

				// imageViewList has one entry per step, so this stops at the last step.
				if (currentPage < imageViewList.size() - 1) {
					currentPage++;
					Log.e("dd", "onClick: .........right"+currentPage+"....."+imageViewList.size());

					tvTip.setText(tips[currentPage]);
					jazzyViewPager.setCurrentItem(currentPage);
					mChart.moveViewToX(cookCurveList.get(currentPage).getStepTime());
				}

				break;
			case R.id.activity_cookbookdetail_ivFloat:
				//点击开始烹饪，跳转到烹饪卡片页面
				if (UserPrefrences.getToken(this) != null && !TextUtils.isEmpty(UserPrefrences.getToken(this))) {
					startActivity(new Intent(CookHistoryDetailActivity2.this, StartCookActivity2.class).putExtra("cookbookId", cookbookId)
							.putExtra("cookName", cookName));
				} else {
					// Request code 101 is matched in onActivityResult, which starts cooking once
					// login returns RESULT_OK.
					startActivityForResult(new Intent(CookHistoryDetailActivity2.this, SmartLoginActivity.class), 101);
				}

				break;

			// The two tab buttons swap the underline views and show either the web layout or the
			// curve layout; the other layout is GONE, so it takes no space.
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
				// 分享
				SocialUtils.setShare(this, UserPrefrences.getUserName(this) + "烹饪成绩:" + grade + "级", cookName + "看起来超级好吃，推荐你也做一下吧。", imageUrl, linkUrl);
				break;
			case R.id.activity_cookbookdetail_layout1_tablayout_ibPlan:
				if (!isFinishing()) {
					// Inflates a new popup view, rebuilds the calendar and sends the plan request
					// each time the button is pressed.
					initWindow();

					WindowManager wm = this.getWindowManager();

					Display display = wm.getDefaultDisplay();
					int width = display.getWidth();
					int height=display.getHeight();
					Log.e("dd", "onClick:    "+width+"..........."+height);
					// Popup height is the screen height scaled by 1000/1280, multiplied first so
					// integer division keeps precision: 1280 px gives 1000, 1920 gives 1500.
					popupWindow = new PopupWindow(popView,
							width, height*1000/1280, true);

					popupWindow.setFocusable(true);
					popupWindow.setOutsideTouchable(true);
					popupWindow.setBackgroundDrawable(getResources().getDrawable(
							R.mipmap.popup));
					popupWindow.showAsDropDown(v, -10, 0);
					// Dims the activity window to half alpha while the popup is up; the dismiss
					// listener below restores it to 1.
					backgroundAlpha(CookHistoryDetailActivity2.this, 0.5f);
					popupWindow
							.setOnDismissListener(new PopupWindow.OnDismissListener() {
								@Override
								public void onDismiss() {

									backgroundAlpha(CookHistoryDetailActivity2.this,
											1f);
								}
							});
					popupWindow.update();
				}
				break;
			default:
				break;
		}

	}

	/**
	 * Only the top bar and floating button are wired here; the page buttons are wired when their
	 * page is built.
	 */
	public void initView() {
		ibBack.setOnClickListener(this);
		ibShare.setOnClickListener(this);
		ibPlan.setOnClickListener(this);
		ivFloat.setOnClickListener(this);
	}

	private CalendarView1 calendar;

	/**
	 * Both limits start at the calendar's current month. maxStrs then points to the same array as
	 * minStrs, but getYearandMonth always returns a new array, so the plan handler's later
	 * reassignment of minStrs leaves maxStrs at the current month.
	 */
	public void initWindow() {
		popView = LayoutInflater.from(CookHistoryDetailActivity2.this)
				.inflate(R.layout.layout_addplan, null);
		calendar = (CalendarView1) popView.findViewById(R.id.calendar);
		Button btnBack = (Button) popView.findViewById(R.id.layout_addplan_btnBack);
		Button btnSure = (Button) popView.findViewById(R.id.layout_addplan_btnSure);
		final TextView tvTime = (TextView) popView.findViewById(R.id.layout_addplan_tvTime);
		ImageButton ibLeft = (ImageButton) popView.findViewById(R.id.layout_addplan_ibForwardMonth);
		ImageButton ibRight = (ImageButton) popView.findViewById(R.id.layout_addplan_ibNextMonth);

		// getYearandMonth reads fixed character positions, so the calendar's date text must have a
		// four-digit year at 0 to 3 and a two-digit month at 5 to 6.
		tvTime.setText(calendar.getDate());
		minStrs = getYearandMonth(calendar.getDate());
		maxStrs=minStrs;
		// The reply goes to the UserGetCookbookPlanV2 handler, which marks planned dates and moves
		// minStrs.
		UserHttpClient.getCookBookPlanV2(CookHistoryDetailActivity2.this,UserPrefrences.getToken(CookHistoryDetailActivity2.this), cookbookId);

		ibLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int[] strs = getYearandMonth(calendar.getDate());
				// Back paging stops once the shown month equals minStrs in both year and month.
				if (strs[0] == minStrs[0] && strs[1] == minStrs[1]) {
					ToastUtils.show(CookHistoryDetailActivity2.this, "啊哦，不能再往前啦");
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
				// Forward paging is blocked only when the shown month is one past maxStrs's month,
				// counting across the year end. For example, a maxStrs month of 5 blocks at shown month 6.
				if (strs[0] * 12 + strs[1] - 1 == maxStrs[0] * 12 + maxStrs[1]) {
					ToastUtils.show(CookHistoryDetailActivity2.this, "啊哦，不能再往后啦");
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

		btnSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup closes first; the request is sent only if at least one date is picked,
				// and the list is serialized twice.
				popupWindow.dismiss();

				//向服务器提交数据
				if(!TextUtils.isEmpty(serializeList(calendar.getmSumbitDates()))) {
					CookHttpClient.submitPlan(CookHistoryDetailActivity2.this, UserPrefrences.getToken(CookHistoryDetailActivity2.this), cookbookId, serializeList(calendar.getmSumbitDates()));
				}
			}
		});
	}


	private int[] minStrs = new int[2];
	private int[] maxStrs = new int[2];

	/**
	 * Takes the year from characters 0 to 3 and the month from 5 to 6, skipping the separator at
	 * 4; shorter text throws, and non-digits there throw NumberFormatException.
	 */
	public int[] getYearandMonth(String str){
		int[] year = new int[2];
		year[0] = Integer.parseInt(str.substring(0, 4));
		year[1] = Integer.parseInt(str.substring(5, 7));
		return year;
	}

	/**
	 * Joins the items with commas and drops the trailing one, so ["a","b"] gives "a,b" and an
	 * empty list gives "".
	 */
	public String serializeList(List<String> strList) {
		StringBuilder sb = new StringBuilder();
		for (String str : strList)
			sb.append(str + ",");

		return sb != null && !TextUtils.isEmpty(sb.toString()) ? sb.toString()
				.substring(0, sb.toString().length() - 1) : "";
	}

	/**
	 * Combines the two line series with one scatter point per step and makes the chart scroll
	 * sideways; the drag listener maps the left edge of the view to a step.
	 */
	private void init(String[] camerapoint, String[] steamboxpoint, final List<Common.CookCurve> cookCurves) {
		CombinedData mCombinedData = new CombinedData();
		mCombinedData.setData(generateLineData(camerapoint, steamboxpoint));
		mCombinedData.setData(generateScatterData(cookCurves));

		mChart.setData(mCombinedData);
		// The data and the chart are both notified after setData so the chart recalculates its
		// ranges from the new data.
		mCombinedData.notifyDataChanged();
		mChart.notifyDataSetChanged();
		// Shows at most 40 x units at once, so longer curves must be dragged; in MPAndroidChart
		// this limit works only after data has been set, which is why it follows setData.
		mChart.setVisibleXRangeMaximum(40);

		mChart.setHorizontalScrollBarEnabled(true);
		mChart.invalidate();

		mChart.setOnChartGestureListener(new OnChartGestureListener() {
			@Override public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {}
			@Override public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {}
			@Override public void onChartLongPressed(MotionEvent me) {}
			@Override public void onChartDoubleTapped(MotionEvent me) {}

			@Override
			public void onChartSingleTapped(MotionEvent me) {
			}

			@Override public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {}
			@Override public void onChartScale(MotionEvent me, float scaleX, float scaleY) {}

			@Override
			public void onChartTranslate(MotionEvent me, float dX, float dY) {
				// At the last step every drag re-applies that step's caption and image.
				if(currentPage==cookCurves.size()-1){
					tvTip.setText(tips[currentPage]);
					jazzyViewPager.setCurrentItem(currentPage);
				}
				// Advances at most one step per drag event, once the left edge passes the next
				// step's time. With step times 0, 30 and 60 at step 0, a left edge of 35 moves to
				// step 1; a step of 60 needs a later event.
				if (currentPage < cookCurves.size() - 1 && mChart.getLowestVisibleX() > cookCurves.get(currentPage + 1).getStepTime()) {
					currentPage++;
					Log.e("dd", "onChartTranslate: "+currentPage);
					tvTip.setText(tips[currentPage]);
					jazzyViewPager.setCurrentItem(currentPage);
				}

				// Goes back one step when the left edge is before the current step's time, so
				// dragging left below 30 from step 1 returns to step 0.
				if (mChart.getLowestVisibleX() < cookCurves.get(currentPage).getStepTime() && currentPage > 0) {
					currentPage--;
					tvTip.setText(tips[currentPage]);
					jazzyViewPager.setCurrentItem(currentPage);
				}
			}
		});
	}

	/**
	 * Builds two white curves with x set to the point's position; the x-axis formatter reads x as
	 * seconds, so each point appears one second after the last.
	 */
	private LineData generateLineData(String[] camerapoint,String[] steamboxpoint) {

		LineData d = new LineData();
		ArrayList<Entry> entries = new ArrayList<Entry>();

		/*
			y数据
		*/
		for (int index = 0; index < camerapoint.length; index++)
			entries.add(new Entry(index, Float.parseFloat(camerapoint[index])));

		// 绘制图表
		LineDataSet set = new LineDataSet(entries, null);
		set.setDrawCircles(false);
		set.setLineWidth(1f);
		set.setValueTextColor(Color.WHITE);
		// Color 0 is fully transparent, so tapped points show no visible highlight.
		set.setHighLightColor(0);
		set.setColor(Color.WHITE);
		set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
		set.setDrawValues(false);
		set.setAxisDependency(YAxis.AxisDependency.LEFT);
		d.addDataSet(set);

		// 绘制图表2
		ArrayList<Entry> entries2 = new ArrayList<Entry>();
		for (int index = 0; index < steamboxpoint.length; index++)
			entries2.add(new Entry(index, Float.parseFloat(steamboxpoint[index])));
		LineDataSet set2 = new LineDataSet(entries2, null);
		set2.setDrawCircles(false);
		set2.setLineWidth(1f);
		set2.setValueTextColor(Color.WHITE);
		set2.setHighLightColor(0);
		// The second curve is dashed, 10 units drawn and 5 skipped, with no phase offset.
		set2.enableDashedLine(10f, 5f, 0f);
		set2.setColor(Color.WHITE);
		set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
		set2.setDrawValues(false);
		set2.setAxisDependency(YAxis.AxisDependency.LEFT);
		d.addDataSet(set2);
		return d;
	}

	/**
	 * Places one point per step at (step time, step temperature), on the same x scale the arrows
	 * and pager use with moveViewToX.
	 */
	protected ScatterData generateScatterData(List<Common.CookCurve> cookCurves) {

		ScatterData d = new ScatterData();
		ArrayList<Entry> entries = new ArrayList<Entry>();

		for (int index = 0; index < cookCurves.size(); index++)
			entries.add(new Entry(cookCurves.get(index).getStepTime(), cookCurves.get(index).getStepTemp()));

		ScatterDataSet set;
		set = new ScatterDataSet(entries,null /* no label */);
		set.setColor(Color.WHITE);
		set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
		set.setScatterShapeSize(5f);
		set.setDrawValues(true);
		set.setValueTextSize(10f);
		set.setValueTextColor(Color.WHITE);
		set.setValueFormatter(new ValueFormatter() {

			@Override
			public String getFormattedValue(float value, Entry entry,
											int dataSetIndex, ViewPortHandler viewPortHandler) {
				// Labels drop the fraction, so 180.7 is shown as "180".
				return "" + (int)value;
			}
		});
		d.addDataSet(set);
		return d;
	}
	/**
	 * 十六进制字符串转字节数组
	 */
	public static byte[] stringToByte(String HexString) {
		int len = HexString.length() / 2;
		byte[] result = new byte[len];
		char[] achar = HexString.toCharArray();
		for (int i = 0; i < len; i++) {
			int pos = i * 2;
			result[i] = (byte) (toByte(achar[pos]) << 4 | toByte(achar[pos + 1]));
		}
		return result;
	}

	private static byte toByte(char c) {
		// The digits listed are found in either case, and any other character gives -1.
		byte b = (byte) "0123456789ABCDEF".indexOf(Character.toUpperCase(c));
		return b;
	}


	/**
	 * 秒转时间
	 */
	public static String secToTime(int time) {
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
				// Subtracting whole hours and minutes leaves the same value as time % 60.
				second = time - hour * 3600 - minute * 60;
				timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":"
						+ unitFormat(second);
			}
		}
		return timeStr;
	}
	/*
	时间（分:秒）字符串转数值
	*/
	public static long timeToSec(String str) {
		Log.e("dd", "timeToSec: "+Long.parseLong(str.substring(0,2))+"fff"+Long.parseLong(str.substring(3,5)));
		long time = Long.parseLong(str.substring(0,2))*60+Long.parseLong(str.substring(3,5));
		Log.e("dd", "timeToSec: "+time);
		return time;
	}
	/**
	 * 不足两位的数字前补0
	 *
	 * @param num
	 * @return
	 */
	public static String unitFormat(int num) {
		String retStr = null;
		if (num >= 0 && num < 10)
			retStr = "0" + Integer.toString(num);
		else
			retStr = "" + num;
		return retStr;
	}

	private boolean isFrist = true;
	private List<Common.BookDetail> bookDetailList = new ArrayList<>();

	@Override
	protected void onResume() {
		super.onResume();
		isFrist = true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returning from login with RESULT_OK starts cooking with the same extras as the logged-in
		// path in onClick.
		if (requestCode == 101 && resultCode == RESULT_OK) {
			startActivity(new Intent(CookHistoryDetailActivity2.this, StartCookActivity2.class).putExtra("cookbookId", cookbookId)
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

	// 设置屏幕的背景透明度
	@Override
	public void backgroundAlpha(Activity context, float bgAlpha) {
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		context.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		context.getWindow().setAttributes(lp);
	}

	/**
	 * The steps from the guide curve, in order; tips, imageViewList and the scatter points all
	 * follow this order.
	 */
	private List<Common.CookCurve> cookCurveList = new ArrayList<>();
	private Button btnDetail, btnCurve;
	private RelativeLayout layoutCurve;
	private RelativeLayout layoutWeb;
	private View viewDetail, viewCurve;
	private int isPlaned=0;

	/**
	 * Building a page binds its views to activity fields and sends a record request, so if the
	 * pager destroys and rebuilds a page, its fields are rebound and the record is fetched again.
	 */
	public class MyVerticalVpAdapter extends VerticalPagerAdapter {

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			View view = null;
			// Positions from 2 up return null without adding anything to the container.
			if(position<2){
				if (position == 0) {
					view = LayoutInflater.from(CookHistoryDetailActivity2.this)
							.inflate(R.layout.activity_cookbookdetail1, null);
					// --------------第一页
					tvName = (TextView) view.findViewById(R.id.activity_cookbookdetail_layout1_cookName);
					tvTime = (TextView) view.findViewById(R.id.activity_cookbookdetail_layout1_tvTime);
					tvTaste = (TextView) view.findViewById(R.id.activity_cookbookdetail_layout1_tvTaste);
					tvCraft = (TextView) view.findViewById(R.id.activity_cookbookdetail_layout1_tvCraft);
					tvContent = (TextView) view.findViewById(R.id.activity_cookbookdetail_layout1_content);
					tvGrade = (TextView) view.findViewById(R.id.activity_cookbookdetail_layout1_tvGrade);
					ivPic = (ImageView) view.findViewById(R.id.activity_cookbookdetail_layout1_Pic);
					myListViewInScro = (MyListViewInScro) view.findViewById(R.id.activity_cookbookdetail_layout1_listview);
					// A new tool adapter still reads the activity's current bookDetailList, so a
					// rebuilt page shows the tools already loaded.
					toolAdapter = new MyToolAdapter();
					myListViewInScro.setAdapter(toolAdapter);
					ivPic.setFocusable(true);
					ivPic.setFocusableInTouchMode(true);
					ivPic.requestFocus();

					myListViewInScro.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// Passes the tool name and cooker type id of the item at the clicked
							// position.
							startActivity(new Intent(CookHistoryDetailActivity2.this, CookToolActivity.class)
									.putExtra("name", bookDetailList.get(position).getToolName())
									.putExtra("cookerTypeId", bookDetailList.get(position).getCookerTypeId()));
						}
					});
				} else if(position==1) {
					// --------------第二页
					view = LayoutInflater.from(CookHistoryDetailActivity2.this)
							.inflate(R.layout.activity_cookbookdetail31, null);
					btnDetail = (Button) view.findViewById(R.id.activity_cookbookdetail31_layoutDevide_content);
					btnCurve = (Button) view.findViewById(R.id.activity_cookbookdetail31_layoutDevide_curve);
					viewDetail = view.findViewById(R.id.activity_cookbookdetail31_layoutDevide_ViewContent);
					viewCurve = view.findViewById(R.id.activity_cookbookdetail31_layoutDevide_ViewCurve);
					layoutWeb = (RelativeLayout) view.findViewById(R.id.activity_cookbookdetail31_layoutWeb);
					layoutCurve = (RelativeLayout) view.findViewById(R.id.activity_cookbookdetail31_layoutCurve);
					btnDetail.setOnClickListener(CookHistoryDetailActivity2.this);
					btnCurve.setOnClickListener(CookHistoryDetailActivity2.this);
					layoutWeb.setVisibility(View.VISIBLE);
					layoutCurve.setVisibility(View.GONE);
					webView = (WebView) view.findViewById(R.id.activity_cookbookdetail_layout2_webview);
					webView.getSettings().setJavaScriptEnabled(true);
					// Returning true stops the WebView from loading the clicked URL itself;
					// instead it opens in CookFunctionActivity along with the dish name.
					webView.setWebViewClient(new WebViewClient() {
						@Override
						public boolean shouldOverrideUrlLoading(WebView view, String url) {
							startActivity(new Intent(CookHistoryDetailActivity2.this, CookFunctionActivity.class).putExtra("linkUrl", url).putExtra("cookName", cookName));
							return true;
						}
					});
					jazzyViewPager  = (JazzyViewPager) view.findViewById(R.id.activity_cookbookdetail_layout3_viewPager);
					mChart = (CombinedChart) view.findViewById(R.id.activity_cookbookdetail_layout3_chart);
					ibFroawd = (ImageButton) view.findViewById(R.id.activity_cookbookdetail_layout3_ivLeft);
					ibNext = (ImageButton) view.findViewById(R.id.activity_cookbookdetail_layout3_ivRight);
					tvTip = (TextView) view.findViewById(R.id.activity_cookbookdetail_layout3_tvTip);


					mChart.setDescription("");
					mChart.setBackgroundResource(R.mipmap.background);
					mChart.setDrawGridBackground(false);
					mChart.setDrawBarShadow(false);
					mChart.setHighlightFullBarEnabled(false);
					mChart.setTouchEnabled(true);
					mChart.setDragEnabled(true);
					// Dragging without scaling keeps the 40-unit window, and each drag calls
					// onChartTranslate to sync the step.
					mChart.setScaleEnabled(false);
					// Lines are drawn first so the step points sit on top of them.
					mChart.setDrawOrder(new CombinedChart.DrawOrder[]{CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER});

					Legend l = mChart.getLegend();
					l.setWordWrapEnabled(false);
					l.setEnabled(false);
					l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);

					YAxis rightAxis = mChart.getAxisRight();
					rightAxis.setEnabled(false);

					YAxis leftAxis = mChart.getAxisLeft();
					leftAxis.setTextColor(ColorTemplate.getHoloBlue());
					// The hidden left axis is pinned to 0 to 400, so every curve and step point is
					// placed within that fixed range.
					leftAxis.setAxisMaxValue(400f);
					leftAxis.setDrawGridLines(false);
					leftAxis.setEnabled(false);
					leftAxis.setAxisMinValue(0f);

					XAxis xAxis = mChart.getXAxis();
					xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
					xAxis.setValueFormatter(new AxisValueFormatter() {

						@Override
						public String getFormattedValue(float value,
														AxisBase axis) {
							// The x value is truncated to whole seconds before formatting, so 90.6
							// shows as "01:30".
							return CookHistoryDetailActivity2.secToTime((int) value);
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
					xAxis.setAxisLineWidth(1f);
					xAxis.setEnabled(true);
					xAxis.setAvoidFirstLastClipping(true);

					ibFroawd.setOnClickListener(CookHistoryDetailActivity2.this);
					ibNext.setOnClickListener(CookHistoryDetailActivity2.this);

					// Creating the adapter replaces imageViewList with a new empty list.
					adapter = new MyVpAdapter();
					jazzyViewPager.setAdapter(adapter);
					jazzyViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						@Override
						public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

						}

						@Override
						public void onPageSelected(int position) {
							// Ignores positions beyond the step list, so tips and cookCurveList
							// are never read out of range.
							if (position < cookCurveList.size()) {
								currentPage = position;
								tvTip.setText(tips[currentPage]);
								// Moves the chart so its left edge is at the chosen step's time,
								// matching the arrow buttons.
								mChart.moveViewToX(cookCurveList.get(currentPage).getStepTime());
							}

						}

						@Override
						public void onPageScrollStateChanged(int state) {
						}
					});
				}

				Log.e("dd", "instantiateItem: "+cookingRecordId );
				// Sent for every page built, so building both pages sends the request twice.
				UserHttpClient.getCookingRecordInfo(CookHistoryDetailActivity2.this, UserPrefrences.getToken(CookHistoryDetailActivity2.this), cookingRecordId);
				// Inserted at index 0 of the container.
				container.addView(view, 0);
			}

			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			Log.e("dd", "destroyItem: 1" );
			container.removeView((View) object);
			Log.e("dd", "destroyItem: 2");
		}
	}

	/**
	 * Reads the activity's bookDetailList directly rather than keeping its own copy; setList swaps
	 * that shared reference.
	 */
	public class MyToolAdapter extends BaseAdapter {
		BitmapUtils bitmapUtil = new BitmapUtils(CookHistoryDetailActivity2.this);

		public void setList(List<Common.BookDetail> _bookDetails) {
			bookDetailList = _bookDetails;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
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
			ViewHolder holder = null;
			// A new row is inflated only when no recycled view is offered; recycled rows reuse the
			// holder kept in their tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(CookHistoryDetailActivity2.this).inflate(R.layout.activity_cookbookdetail_tool, null);
				holder = new ViewHolder();
				holder.ivPic = (ImageView) convertView.findViewById(R.id.activity_cookbookdetail_layout1_listview_ivPic);
				holder.tvTool = (TextView) convertView.findViewById(R.id.activity_cookbookdetail_layout1_listview_tvTool);
				// 设置标记
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			bitmapUtil.display(holder.ivPic, bookDetailList.get(position).getImage());
			holder.tvTool.setText(bookDetailList.get(position).getToolName());
			return convertView;
		}

		class ViewHolder {
			ImageView ivPic;
			TextView tvTool;

		}
	}

	/**
	 * Keeps one ImageView per step for as long as a list is set, and reuses those views across
	 * page swaps.
	 */
	private class MyVpAdapter extends PagerAdapter {
		private BitmapUtils bitmapUtil;



		public MyVpAdapter() {
			// Assigns the activity's imageViewList, so making another adapter discards the views
			// of the previous one.
			imageViewList = new ArrayList<ImageView>();
			bitmapUtil = new BitmapUtils(CookHistoryDetailActivity2.this);
			// The same placeholder image is used while loading and when loading fails.
			bitmapUtil.configDefaultLoadFailedImage(R.mipmap.pic_02);
			bitmapUtil.configDefaultLoadingImage(R.mipmap.pic_02);
		}
		public void setList(List<Common.CookCurve> cookCurves) {

			Log.e("dd", "setList: .............."+cookCurves.size());
			imageViewList.clear();
			ImageView imageView = null;
			for (Common.CookCurve cookCurve : cookCurves) {
				imageView = new ImageView(CookHistoryDetailActivity2.this);
				// A step with no image keeps an empty ImageView, so page counts still match steps.
				if (!TextUtils.isEmpty(cookCurve.getImage()))
					bitmapUtil.display(imageView, cookCurve.getImage());
				imageView.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageViewList.add(imageView);

			}
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {


			return imageViewList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		// 只在图片尚未添加到容器时才添加
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ViewGroup parent = (ViewGroup) imageViewList.get(position).getParent();
			if (parent == null) {
				container.addView(imageViewList.get(position));
			}
			return imageViewList.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			// Removing the view clears its parent, so instantiateItem adds it again when the page
			// returns.
			container.removeView((ImageView) object);

		}
	}

}
