/*
 * Draws one month as a 6-row, 7-column grid in which each day cell shows the solar day number and
 * its lunar day name, and lets taps toggle days in two lists of yyyyMMdd keys. Cell size is
 * recomputed from the view size on every onDraw. onDraw also rebuilds mDays, the cell-to-day table
 * that onClick reads to map a touch back to a day. Each day's look depends on whether its key is
 * before, equal to or after the today key fixed in init, and on whether mSelectedDates holds it.
 * setLastMonth and setNextMonth move mSelYear/mSelMonth and redraw; months are 0-based inside and
 * reported 1-based to the listener.
 */
package com.soltarix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.soltarix.App.R;
import com.soltarix.util.DateUtils;
import com.soltarix.util.LunarCalendar;
import com.soltarix.util.ToastUtils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarView2 extends View {
	public interface OnClickListener {
		void onClickDateListener(int year, int monthOfYear , int dayOfMonth);
	}
	
	/** 7天 */
	private static final int NUM_COLUMNS = 7;
	/** 6周 */
	private static final int NUM_ROWS = 6;
	
	/**
	 * Pixel width and height of one grid cell, set by initSize at the start of each onDraw and
	 * reused by onClick to turn a touch point into a row and column.
	 */
	private int mColumnSize, mRowSize;
/**
 * Its scaledDensity converts the sp text sizes in onDraw to pixels.
 */
private DisplayMetrics mMetrics;
	
	/** 日历中 年月日 变量 */
	private int mCurYear, mCurMonth, mCurDate;
	/**
	 * Shown year, 0-based month (0 to 11) and day; year and month pick the month onDraw lays out,
	 * and a tap replaces only the day.
	 */
	private int mSelYear, mSelMonth , mSelDate ;
	/**
	 * Keys toggled by taps alongside mSelectedDates; a tapped key is added only if it is not after
	 * today or is already in mSelectedDates.
	 */
	private List<String> mSumbitDates = new ArrayList<>();
	/**
	 * Key of the current day in yyyyMMdd form, computed once in init and not updated afterwards.
	 */
	private String today;
	/** 可点击日期 */
	private List<String> mOptionalDates;
	
	/** 画笔 */
	private Paint mPaint;
	/** 该月天数 */
	private int mMonthDays;
	
	/** 每日的日期 */
	private int[][] mDays;

	
	/** 星期从星期天数开始代表的第几周 **/
	private int mWeekNumber;
	
	/** 农历日期 */
	private String[] lunars = {"初一","初二","初三","初四","初五","初六","初七","初八","初九","初十",
			      "十一","十二","十三","十四","十五","十六","十七","十八","十九"," 廿","廿一","廿二","廿三","廿四","廿五","廿六","廿七","廿八","廿九","三十"};
		
	/** 已选日期 */
	private List<String> mSelectedDates = new ArrayList<String>();
	/**
	 * Paint for the smaller lunar label under each day number; in every branch of onDraw it gets
	 * the same color as mPaint.
	 */
	private Paint lunarPaint;
	/**
	 * Circle marks drawn behind a selected day: the first for days up to today, the second for
	 * later days.
	 */
	private Bitmap mBgOptBitmap, mBgNotOptBitmap;
	/** 背景颜色 */
	private int mBgColor = Color.parseColor("#FFFFFF");
	/** 日期字体正常颜色 */
	private int mDayNormalColor = Color.parseColor("#666666");
	/** 日期字体不可选择颜色 */
	private int mDayNotOptColor = Color.parseColor("#999999");
	/** 日期字体已选择颜色 */
	private int mDayPressedColor = Color.parseColor("#FE4C15");
	
	/** 日期字号 */
	private int mDayTextSize = 15;
	/** 是否可操作 */
	private boolean mClickable = true;
	/**
	 * Screen size in pixels, used as scale factors for the drawing offsets in onDraw, e.g.
	 * 18*width/720 is 27 px on a 1080-px-wide screen.
	 */
	private  int width ;
	private  int height;
	
	/**
	 * Each constructor stores the context for the toast in onClick and runs the same init.
	 */
	public CalendarView2(Context context) {
		super(context);
		mContext = context;
		init();
	}
	public CalendarView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public CalendarView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	/**
	 * 初始化
	 */ 
	private void init() {

			// These are screen dimensions, not view dimensions; onDraw scales its offsets against
			// 720x1280 and 540x960 references with integer arithmetic.
			width = getResources().getDisplayMetrics().widthPixels;
			height = getResources().getDisplayMetrics().heightPixels;
		
		mMetrics=getResources().getDisplayMetrics();
		mPaint = new Paint();
		lunarPaint = new Paint();
		Calendar calendar = Calendar.getInstance();
		mCurYear = calendar.get(Calendar.YEAR);
		mCurMonth = calendar.get(Calendar.MONTH);
		mCurDate = calendar.get(Calendar.DATE);
		// The view opens on the current month and day, and the returned key becomes today, the
		// reference for every past/future comparison.
		today=setSelYTD(mCurYear, mCurMonth, mCurDate);
		mBgOptBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.bac_cir);
		mBgNotOptBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.celect_gray1);
	}
	
	/** 重写刷新 */
	@Override
	public void invalidate() {
		// Redraw requests are dropped while the window lacks focus, so the calls after a tap or
		// month change repaint only a focused view.
		if (hasWindowFocus()) {
			super.invalidate();
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		/** 宽高 */
		initSize();
		
		/** 背景颜色 */
		mPaint.setColor(mBgColor);
		canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), mPaint);
		
		/** 初始化日期 */
		int[] date = new int[]{NUM_ROWS, NUM_COLUMNS};
		// A fresh 6x7 int array each draw, so every cell not written below stays 0, the value
		// onClick treats as an empty cell.
		mDays = (int[][]) Array.newInstance(int.class, date);
		// Day numbers use mDayTextSize sp and lunar labels 11 sp, both converted to pixels with
		// scaledDensity.
		mPaint.setTextSize(mDayTextSize * mMetrics.scaledDensity);
		lunarPaint.setTextSize(11 * mMetrics.scaledDensity);
		/** 绘制字体 */
		mMonthDays = DateUtils.getMonthDays(mSelYear, mSelMonth);
		mWeekNumber = DateUtils.getFirstDayWeek(mSelYear, mSelMonth);
		int day = 0;
		for (int i = 0; i < mMonthDays; i++) {
			
			day++;
			int currentDay = day;
			String dayText = String.valueOf(currentDay);
			/** 字体范围超出屏幕需通过计算显示 */
			int j = (mWeekNumber + i - 1) % 7;
			// Column j and row k come from the flat cell index mWeekNumber + i - 1; e.g. with
			// mWeekNumber 3, day 1 lands at index 2 (row 0, column 2) and day 10 at index 11 (row
			// 1, column 4).
			int k = (mWeekNumber + i - 1) / 7;
			
			mDays[k][j] = day;
			// Centers the text horizontally: cell left edge plus half of the width the text leaves
			// unused.
			int x = (int) (mColumnSize * j + (mColumnSize - mPaint.measureText(dayText)) / 2);
			// Baseline that centers the glyphs vertically in the row; e.g. with mRowSize 100,
			// ascent -30 and descent 8, y = 100k + 50 + 11.
			int y = (int) (mRowSize * k + mRowSize / 2 - (mPaint.ascent() + mPaint.descent()) / 2);
			 // solarToLunar takes a 1-based month, hence mSelMonth+1; element 2 of its result is
			 // the lunar day.
			 int [] nl = LunarCalendar.solarToLunar(mSelYear, mSelMonth+1, Integer.parseInt(dayText));
			String lunarday = IntToLunar(nl[2]);
			
			
			// Days before today; these get the normal or selected look.
			if(Long.parseLong(today)>Long.parseLong(getSelData(mSelYear, mSelMonth, mDays[k][j]))){
				
				// Keys compare as numbers because they are fixed-width yyyyMMdd strings, so
				// numeric order equals date order; a selected past day gets the orange circle and
				// the pressed color.
				if( mSelectedDates.contains(getSelData(mSelYear, mSelMonth, mDays[k][j]))){
				   canvas.drawBitmap(mBgOptBitmap, x-18*width/720, y-45*height/1280, mPaint);
				   mPaint.setColor(mDayPressedColor);
				    lunarPaint.setColor(mDayPressedColor);
				   
				}else{
					
					
					mPaint.setColor(mDayNormalColor);
					lunarPaint.setColor(mDayNormalColor);
					
					
				}
				
				mPaint.setAntiAlias(true);
				lunarPaint.setAntiAlias(true);
				// The day number is drawn above the cell center and the lunar label below it, with
				// offsets scaled from the screen size.
				canvas.drawText(dayText, x , y-(14*height/960), mPaint);
			canvas.drawText(lunarday, x-(7*width/540), y+(10*height/960), lunarPaint);
				
				
				
			}else  if(Long.parseLong(today)==Long.parseLong(getSelData(mSelYear, mSelMonth, mDays[k][j]))){
				if( mSelectedDates.contains(getSelData(mSelYear, mSelMonth, mDays[k][j]))){
					  canvas.drawBitmap(mBgOptBitmap, x-20*width/720, y-50*height/1280, mPaint);
					  mPaint.setColor(mDayPressedColor);
					    lunarPaint.setColor(mDayPressedColor);
						
						
					}else{
						// Today uses the pressed color whether or not it is selected; selection
						// only adds the circle behind it.
						mPaint.setColor(mDayPressedColor);
						lunarPaint.setColor(mDayPressedColor);
						
						
					}
					
					mPaint.setAntiAlias(true);
					lunarPaint.setAntiAlias(true);
					canvas.drawText(dayText, x , y-(14*height/960), mPaint);
				canvas.drawText(lunarday, x-(6*width/540), y+(11*height/960), lunarPaint);
				
			}else{
				if( mSelectedDates.contains(getSelData(mSelYear, mSelMonth, mDays[k][j]))){
					  // A selected later day gets the gray circle and the not-optional color
					  // instead of the orange ones.
					  canvas.drawBitmap(mBgNotOptBitmap, x-20*width/720, y-50*height/1280, mPaint);
					  mPaint.setColor(mDayNotOptColor);
					    lunarPaint.setColor(mDayNotOptColor);
						
						
					}else{
						// Later, unselected days use the c3 color resource.
						mPaint.setColor(getResources().getColor(R.color.c3));
						lunarPaint.setColor(getResources().getColor(R.color.c3));
						
					}
					
					mPaint.setAntiAlias(true);
					lunarPaint.setAntiAlias(true);
					canvas.drawText(dayText, x , y-(14*height/960), mPaint);
				canvas.drawText(lunarday, x-(6*width/540), y+(11*height/960), lunarPaint);
			}
					
		}
	}
	
	/**
	 * Touch-down position, kept until ACTION_UP to tell a tap from a drag.
	 */
	private  int downX = 0;
	private  int downY = 0;
	private Context mContext;
	
	/**
	 * Returns true for every event so that ACTION_UP follows the consumed ACTION_DOWN. A press
	 * counts as a tap only if the finger moved under 10 px on both axes; e.g. down at (100,200)
	 * and up at (106,195) calls onClick(103,197).
	 */
	@Override
	public boolean onTouchEvent(MotionEvent keyCode) {
		int action = keyCode.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) keyCode.getX();
			downY = (int) keyCode.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (mClickable) {
				int upX = (int) keyCode.getX();
				int upY = (int) keyCode.getY();
				if (Math.abs(upX - downX) < 10 && Math.abs(upY - downY) < 10) {
					performClick();
					onClick((downX + upX) / 2, (downY + upY) / 2);
				}
			}
			break;
		}
		return true;
	}
	
	/**
	 * Cell size and mDays come from the last onDraw. A tap on an empty cell or outside the grid is
	 * ignored.
	 */
	private void onClick(int x, int y) {
		int countY = y / mRowSize;
		int countX = x / mColumnSize;
		// mDays holds 0 in cells before day 1 and after the last day, so taps there are ignored
		// too.
		if (countY >= NUM_ROWS || countX >= NUM_COLUMNS || mDays[countY][countX] == 0) {
			return;
		}
		// Only the day changes; year and month stay those of the shown month.
		setSelYTD(mSelYear, mSelMonth, mDays[countY][countX]);
	  // A key already in mSumbitDates is removed; otherwise it is added when the day is not after
	  // today or is already in mSelectedDates.
	  boolean isChoosed = mSumbitDates.contains(getSelData(mSelYear, mSelMonth, mSelDate));
		if (isChoosed) {
			mSumbitDates.remove(getSelData(mSelYear, mSelMonth, mSelDate));
		}else if(Long.parseLong(today)>=Long.parseLong(getSelData(mSelYear, mSelMonth, mDays[countY][countX]))||mSelectedDates.contains(getSelData(mSelYear, mSelMonth, mSelDate))){
			mSumbitDates.add(getSelData(mSelYear, mSelMonth, mSelDate));
		}
		
		// mSelectedDates toggles the same way, but a later day not yet in it is refused with a
		// toast and left out.
		boolean isSelected = mSelectedDates.contains(getSelData(mSelYear, mSelMonth, mSelDate));
		if ( isSelected) {
			mSelectedDates.remove(getSelData(mSelYear, mSelMonth, mSelDate));
		}else if(Long.parseLong(today)<Long.parseLong(getSelData(mSelYear, mSelMonth, mDays[countY][countX]))){
			ToastUtils.show(mContext, "哎呀，当前日期无分享记录");
			}else{
			mSelectedDates.add(getSelData(mSelYear, mSelMonth, mSelDate));
		}
		invalidate();
		if(mListener != null) {
			// The listener gets a 1-based month.
			mListener.onClickDateListener(mSelYear,mSelMonth + 1, mSelDate);
		}
	}
	
	/** 初始 Row Column 宽高 */
	private void initSize() {
		// Integer division, so leftover pixels at the right and bottom belong to no cell; e.g. a
		// 705-px width gives 100-px columns.
		mColumnSize = this.getWidth() / NUM_COLUMNS;
		mRowSize = this.getHeight() / NUM_ROWS;
	}
	
	/** 设置可点击日期 */
	public void setOptionalDate(List<String> date) {
		mOptionalDates = date;
	}

	/** 设置选定日期 */
	public String setSelYTD(int year, int monthOfYear, int dayOfMonth) {
		// Stores the new selection and returns its yyyyMMdd key.
		mSelYear = year;
		mSelMonth = monthOfYear;
		mSelDate = dayOfMonth;
		return getSelData(year, monthOfYear, dayOfMonth);
	}
	
	/** 设置上个月 */
	public void setLastMonth() {
		// Going back from January gives December of the previous year with the day kept. If the
		// day is the last of its month, it becomes the last day of the new month; otherwise it is
		// kept.
		int year = mSelYear, month = mSelMonth, day = mSelDate;
		if (month == 0) {
			year = mSelYear - 1;
			month = 11;
		} else if (DateUtils.getMonthDays(year, month) == day) {
			month = month - 1;
			day = DateUtils.getMonthDays(year, month);
		} else {
			month = month - 1;
		}
		
		setSelYTD(year, month, day);
		invalidate();
	}
	
	/** 设置下个月 */
	public void setNextMonth() {
		// Mirror of setLastMonth: December rolls to January of the next year, and a last-day
		// selection moves to the last day of the next month.
		int year = mSelYear, month = mSelMonth, day = mSelDate;
		if (month == 11) {
			year = mSelYear + 1;
			month = 0;
		} else if (DateUtils.getMonthDays(year, month) == day) {
			month = month + 1;
			day = DateUtils.getMonthDays(year, month);
		} else {
			month = month + 1;
		}
		
		setSelYTD(year, month, day);
		invalidate();
	}
	
	/**
	 * Header text of year, 年, two-digit 1-based month and 月; e.g. month index 2 gives the year
	 * followed by 年03月.
	 */
	public String getDate() {
		String day;
		if (mSelMonth + 1 < 10) {
			day = mSelYear + "年" + "0" + (mSelMonth + 1) + "月";
		} else {
			day = mSelYear + "年" + (mSelMonth + 1) + "月";
		}
		 
		return day;
	}
	
	/**
	 * Builds the key from a 0-based month, e.g. month index 2 and day 5 give year + "03" + "05".
	 * Zero padding keeps keys eight digits long for four-digit years, which the numeric
	 * comparisons and the substrings in getmSumbitDates rely on.
	 */
	private String getSelData(int year, int month, int date) {
		String moty = "";
		month++;
		if (month < 10) {
			moty = "0" + month;
		} else {
			moty = month + "";
		}
		String day = "";
		if (date < 10) {
			day = "0" + date;
		} else {
			day = date + "";
		}
		return year + moty + day;
	}
	
	/** 获取已选日期 */
	public List<String> getSelectedDates() {
		// Returns the field's own list, so a caller's changes show in the next draw and later taps
		// change the caller's list.
		return mSelectedDates;
	}
	
	/**
	 * Built from mSelectedDates: each key is cut at 0-4, 4-6 and 6-8 and joined with dashes into
	 * yyyy-MM-dd in a new list.
	 */
	public List<String> getmSumbitDates() {
		List<String> Dates=new ArrayList<String>();
	
		for(String date :mSelectedDates){
			Dates.add(date.substring(0, 4)+"-"+date.substring(4,6)+"-"+date.substring(6,8));
		}
		return Dates;
	}
	/**
	 * Keeps the given list itself; onClick adds to it and removes from it afterwards.
	 */
	public void setmSumbitDates(List<String> mSumbitDates) {
		this.mSumbitDates = mSumbitDates;
	}
	/**
	 * Keeps the given list itself; it also decides how onDraw marks days.
	 */
	public void setSelectedDates(List<String> dates) {
		mSelectedDates = dates;	
	}

	
	/**
	 * Only sets the flag that onTouchEvent checks before handling a tap; View's own clickable
	 * state is not changed.
	 */
	@Override
	public void setClickable(boolean clickable) {
		mClickable = clickable;
	}
	
	/**
	 * Called from onClick after each tap that hits a day.
	 */
	private CalendarView1.OnClickListener mListener;
	public void setOnClickDate( CalendarView1.OnClickListener lis)
	{
		mListener = lis;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Decodes again any bitmap recycled by onDetachedFromWindow, so a reattached view can draw
		// its selection marks.
		if (mBgOptBitmap == null || mBgOptBitmap.isRecycled()) {
			mBgOptBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.bac_cir);
		}
		if (mBgNotOptBitmap == null || mBgNotOptBitmap.isRecycled()) {
			mBgNotOptBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.celect_gray1);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		// These bitmaps are decoded again in onAttachedToWindow when the view is reattached.
		recyclerBitmap(mBgOptBitmap);
		recyclerBitmap(mBgNotOptBitmap);
	}

	/** 资源释放 */
	private void recyclerBitmap(Bitmap bitmap) {
		// Skips null and already recycled bitmaps.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
	/**
	 * Expects a lunar day from 1 to 30 and returns lunars[nl-1], e.g. 15 gives 十五.
	 */
	private String IntToLunar(int nl) {
		return lunars[nl-1];
	}
}
