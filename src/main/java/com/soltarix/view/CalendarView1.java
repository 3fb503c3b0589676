/*
 * Draws one month as a 7-column, 6-row grid of solar day numbers with lunar day names beneath, and
 * lets taps toggle dates in two lists of yyyyMMdd strings: one that drives highlighting and one
 * that is returned for submission. Construction records today's date and opens on today's month;
 * onDraw lays the month out and rebuilds mDays, the grid of day numbers. A tap goes from
 * onTouchEvent to onClick, which reads mDays and the cell sizes from the last onDraw to find the
 * day, toggles both lists, redraws and tells the listener. setLastMonth and setNextMonth change
 * the shown month, and getDate gives its header text.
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
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.soltarix.App.R;
import com.soltarix.util.DateUtils;
import com.soltarix.util.LunarCalendar;
import com.soltarix.util.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 自定义日历
 */
public class CalendarView1 extends View {

    private static final int NUM_COLUMNS = 7;
    private static final int NUM_ROWS = 6;


    private Paint mPaint;
    private Paint lunarPaint;
    private DisplayMetrics mMetrics;
    private int mSelYear;
    /**
     * Month index is 0-based, as in Calendar.MONTH, so every formatter adds one.
     */
    private int mSelMonth;
    private int mSelDate;
    /**
     * 可选的日期
     */
    private List<String> mOptionalDates;
    /**
     * 真正选择的日期
     */
    private List<String> mSelectedDates = new ArrayList<>();
    /**
     * 真正提交的
     */
    private List<String> mSumbitDates = new ArrayList<>();
    //农历日名称，初一至三十
    private String lunars[] = {"初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十",
            "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", " 廿", "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};

    private int mCurDate;
    private int mCurMonth;
    private int mCurYear;

    private int mBgColor = Color.parseColor("#FFFFFF");
    private int mDayNormalColor = Color.parseColor("#666666");
    private int mDayNotOptColor = Color.parseColor("#999999");
    private int mDayPressedColor = Color.parseColor("#FE4C15");

    private int mDayTextSize = 15;

    private int mColumnSize;
    private int mRowSize;

    /**
     * Day number per cell, 0 for cells outside the month; onClick relies on that 0 to ignore blank
     * cells.
     */
    private int[][] mDays;
    /**
     * Treated as 1-based: a value of 1 puts day 1 in column 0, and a value of 3 puts it in column
     * 2.
     */
    private int mWeekNumber;
    private int mMonthDays;

    private Bitmap mBgOptBitmap;
    private Bitmap mBgNotOptBitmap;
    private boolean mClickable = true;

    private OnClickListener mListener;
    private Context mContext;
    private String today;
    private int width;
    private int height;
    private int downX = 0;
    private int downY = 0;

    public CalendarView1(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public CalendarView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public CalendarView1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {
        // Raw screen pixel sizes are kept because onDraw scales every text and bitmap offset by
        // them rather than by the view's own size.
        Log.e("dd", "init2222:       " + getResources().getDisplayMetrics().widthPixels + "    " + getResources().getDisplayMetrics().heightPixels);
        width = getResources().getDisplayMetrics().widthPixels;
        height = getResources().getDisplayMetrics().heightPixels;

        mMetrics = getResources().getDisplayMetrics();
        mPaint = new Paint();
        lunarPaint = new Paint();
        Calendar calendar = Calendar.getInstance();
        mCurYear = calendar.get(Calendar.YEAR);
        mCurMonth = calendar.get(Calendar.MONTH);
        mCurDate = calendar.get(Calendar.DATE);

        // Besides building today's yyyyMMdd key, this also sets the selected year, month and day,
        // so the first draw shows the current month.
        today = setSelYTD(mCurYear, mCurMonth, mCurDate);

        mBgOptBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.celect_gray2);
        mBgNotOptBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.celect_gray1);

    }

    @Override
    public void invalidate() {
        // Redraws are skipped while the window lacks focus; onWindowFocusChanged below requests
        // one when focus returns, so changes made meanwhile still appear.
        if (hasWindowFocus()) {
            super.invalidate();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Cell sizes come from the view's current size on every draw, and onClick reuses them to
        // turn touch coordinates into a cell.
        initSize();

        Log.e("dd", "onDraw:                   " + Long.parseLong(today));
        mPaint.setColor(mBgColor);
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), mPaint);

        mDays = new int[NUM_ROWS][NUM_COLUMNS];

        mPaint.setTextSize(mDayTextSize * mMetrics.scaledDensity);

        lunarPaint.setTextSize(11 * mMetrics.scaledDensity);

        // 全景数组 -> 日期
        mMonthDays = DateUtils.getMonthDays(mSelYear, mSelMonth);
        mWeekNumber = DateUtils.getFirstDayWeek(mSelYear, mSelMonth);

        for (int day = 0; day < mMonthDays; day++) {
            String date = String.valueOf(day + 1);
            // Cell index is day plus mWeekNumber minus 1. With 31 days and mWeekNumber 3, day 1
            // lands at column 2, row 0, and day 31 at index 32, so column 4, row 4.
            int x = (day + mWeekNumber - 1) % 7;
            int y = (day + mWeekNumber - 1) / 7;
            mDays[y][x] = day + 1;
            // dx centres the number horizontally; dy puts the text's vertical middle at the cell's
            // middle, because ascent is negative.
            int dx = (int) (mColumnSize * x + (mColumnSize - mPaint.measureText(date)) / 2);
            int dy = (int) (mRowSize * y + mRowSize / 2 - (mPaint.ascent() + mPaint.descent()) / 2);


            int[] date1 = LunarCalendar.solarToLunar(mSelYear, mSelMonth + 1, Integer.parseInt(date));

            // The third element of the converted date is used as a 1-based lunar day number to
            // index lunars.
            String dateLunar = IntToLunar(date1[2]);
            // Comparing yyyyMMdd strings as numbers orders dates correctly because year, month and
            // day are fixed-width and most significant first.
            if (Long.parseLong(today) < Long.parseLong(getSelData(mSelYear, mSelMonth, mDays[y][x]))) {
                // 今天之后的日子
                if (!mSelectedDates.contains(getSelData(mSelYear, mSelMonth, mDays[y][x]))) {
                    mPaint.setColor(mDayNormalColor);
                    lunarPaint.setColor(mDayNormalColor);
                } else {
                    // Offsets are fractions of the screen size; on a 720-pixel-wide screen
                    // width*20/720 is 20 pixels left of the number.
                    canvas.drawBitmap(mBgOptBitmap, dx - width * 20 / 720, dy - height * 50 / 1280, mPaint);
                    mPaint.setColor(mDayPressedColor);
                    lunarPaint.setColor(mDayPressedColor);

                }
                mPaint.setAntiAlias(true);
                lunarPaint.setAntiAlias(true);
                canvas.drawText(date, dx, dy - height * 14 / 960, mPaint);

                canvas.drawText(dateLunar, dx - width * 6 / 540, dy + height * 11 / 960, lunarPaint);

            } else if (Long.parseLong(today) == Long.parseLong(getSelData(mSelYear, mSelMonth, mDays[y][x]))) {
                if (!mSelectedDates.contains(getSelData(mSelYear, mSelMonth, mDays[y][x]))) {
                    mPaint.setColor(mDayPressedColor);
                    lunarPaint.setColor(mDayPressedColor);
                } else {
                    canvas.drawBitmap(mBgOptBitmap, dx - width * 20 / 720, dy - height * 50 / 1280, mPaint);
                    mPaint.setColor(mDayPressedColor);
                    lunarPaint.setColor(mDayPressedColor);
                }
                mPaint.setAntiAlias(true);
                lunarPaint.setAntiAlias(true);
                canvas.drawText(date, dx, dy - height * 14 / 960, mPaint);

                canvas.drawText(dateLunar, dx - width * 6 / 540, dy + height * 11 / 960, lunarPaint);
            } else {
                // Past days use a separate colour resource, and if selected they get the other
                // bitmap and the grey not-optional colour.
                if (!mSelectedDates.contains(getSelData(mSelYear, mSelMonth, mDays[y][x]))) {
                    mPaint.setColor(getResources().getColor(R.color.c3));
                    lunarPaint.setColor(getResources().getColor(R.color.c3));
                } else {
                    canvas.drawBitmap(mBgNotOptBitmap, dx - width * 20 / 720, dy - height * 50 / 1280, mPaint);
                    mPaint.setColor(mDayNotOptColor);
                    lunarPaint.setColor(mDayNotOptColor);

                }
                mPaint.setAntiAlias(true);
                lunarPaint.setAntiAlias(true);
                canvas.drawText(date, dx, dy - height * 14 / 960, mPaint);

                canvas.drawText(dateLunar, dx - width * 6 / 540, dy + height * 11 / 960, lunarPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                //抬起的坐标
                if (mClickable) {
                    int upX = (int) event.getX();
                    int upY = (int) event.getY();
                    // Only a press that moves less than 10 pixels on both axes counts as a tap;
                    // returning true below consumes ACTION_DOWN so ACTION_UP is delivered.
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
     * 日期的点击事件
     */
    private void onClick(int x, int y) {
        // 边缘点击时限制在网格范围内
        int m = Math.min(y / mRowSize, NUM_ROWS - 1);
        int d = Math.min(x / mColumnSize, NUM_COLUMNS - 1);
        if (mDays[m][d] == 0) {
            return;
        }

        // The tapped day becomes the selected date, so setLastMonth and setNextMonth later start
        // from it.
        setSelYTD(mSelYear, mSelMonth, mDays[m][d]);
        //当mSumbitDates包含已选择日期以及不可用的已选择日期，则取消选择
        boolean bb = mSumbitDates.contains(getSelData(mSelYear, mSelMonth, mSelDate));
        if (bb) {
            // remove with a String argument removes the first equal entry, not an index.
            mSumbitDates.remove(getSelData(mSelYear, mSelMonth, mSelDate));
        } else {
            if (Long.parseLong(today) <= Long.parseLong(getSelData(mSelYear, mSelMonth, mDays[m][d])) || mSelectedDates.contains(getSelData(mSelYear, mSelMonth, mSelDate))) {
                mSumbitDates.add(getSelData(mSelYear, mSelMonth, mSelDate));
            }
        }

        // Highlight list: a present date is removed; a past date that is absent is refused with a
        // toast, so past dates can be deselected but not newly selected.
        boolean b = mSelectedDates.contains(getSelData(mSelYear, mSelMonth, mSelDate));
        if (b) {
            mSelectedDates.remove(getSelData(mSelYear, mSelMonth, mSelDate));
        } else {
            if (Long.parseLong(today) > Long.parseLong(getSelData(mSelYear, mSelMonth, mDays[m][d]))) {
                ToastUtils.show(mContext, "哎呀，当前日期已无效");
            } else {
                mSelectedDates.add(getSelData(mSelYear, mSelMonth, mSelDate));
            }
        }
        invalidate();

        if (mListener != null) {
            // The listener gets a 1-based month, unlike the internal 0-based one.
            mListener.onClickDateListener(mSelYear, mSelMonth + 1, mSelDate);
        }
    }

    private void initSize() {
        mColumnSize = getWidth() / NUM_COLUMNS;
        mRowSize = getHeight() / NUM_ROWS;
    }

    public void setOptionalDate(List<String> dates) {
        this.mOptionalDates = dates;
    }

    public String setSelYTD(int y, int m, int d) {
        mSelYear = y;
        mSelMonth = m;
        mSelDate = d;
        return getSelData(mSelYear, mSelMonth, mSelDate);
    }

    public void setLastMonth() {
        int y = mSelYear;
        int m = mSelMonth;
        int d = mSelDate;
        // January wraps to December of the previous year with the day unchanged.
        if (mSelMonth == 0) {
            y = mSelYear - 1;
            m = 11;
        } else {
            // Only when the selected day is the month's last day is it moved to the previous
            // month's last day, e.g. day 31 of a 31-day month becomes that earlier month's final
            // day; other days are kept as they are.
            if (DateUtils.getMonthDays(y, m) == d) {
                m = mSelMonth - 1;
                d = DateUtils.getMonthDays(y, m);
            } else {
                m = mSelMonth - 1;
            }
        }
        setSelYTD(y, m, d);
        invalidate();
    }

    public void setNextMonth() {
        int y = mSelYear;
        int m = mSelMonth;
        int d = mSelDate;
        // December wraps to January of the next year; otherwise the last-day rule of setLastMonth
        // applies going forward.
        if (mSelMonth == 11) {
            y = mSelYear + 1;
            m = 0;
        } else {
            if (DateUtils.getMonthDays(y, m) == d) {
                m = mSelMonth + 1;
                d = DateUtils.getMonthDays(y, m);
            } else {
                m = mSelMonth + 1;
            }
        }
        setSelYTD(y, m, d);
        invalidate();
    }

    public String getDate() {
        String data = "";

        // Pads the 1-based month to two digits, so month index 2 gives year + 年 + 03 + 月.
        if (mSelMonth + 1 < 10)
            data = mSelYear + "年" + "0" + (mSelMonth + 1) + "月";
        else
            data = mSelYear + "年" + (mSelMonth + 1) + "月";
        return data;
    }

    /**
     * Builds the yyyyMMdd key used by both lists: year y, month index 0 and day 5 give y followed
     * by 0105.
     */
    private String getSelData(int y, int m, int d) {
        String month = "";
        if (m + 1 < 10) {
            month = "0" + (m + 1);
        } else {
            month = String.valueOf(m + 1);
        }
        String day = "";
        if (d < 10) {
            day = "0" + d;
        } else {
            day = String.valueOf(d);
        }
        String data = y + month + day;
        return data;
    }

    public List<String> getSelectedDates() {
        // Returns the live list, so changes made by the caller affect what onDraw highlights.
        return mSelectedDates;
    }

    public List<String> getmSumbitDates() {
        List<String> dateList = new ArrayList<>();
        for (String s : mSumbitDates) {
            // Each entry must be at least eight characters long; it is split as yyyy, MM and dd
            // and joined with hyphens.
            dateList.add(s.substring(0, 4) + "-" + s.substring(4, 6) + "-" + s.substring(6, 8));
        }
        return dateList;
    }

    public void setmSumbitDates(List<String> mSumbitDates) {
        // The given list is stored as it is and later modified in place by onClick.
        this.mSumbitDates = mSumbitDates;
    }

    public void setSelectedDates(List<String> dates) {
        this.mSelectedDates = dates;
    }


    @Override
    public void setClickable(boolean clickable) {
        // The flag is read only by onTouchEvent, where it gates tap handling.
        this.mClickable = clickable;
    }

    public void setOnClickDate(OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Bitmaps recycled by onDetachedFromWindow are decoded again here, so a view that is
        // detached and reattached can still draw its backgrounds.
        if (mBgOptBitmap == null || mBgOptBitmap.isRecycled()) {
            mBgOptBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.celect_gray2);
        }
        if (mBgNotOptBitmap == null || mBgNotOptBitmap.isRecycled()) {
            mBgNotOptBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.celect_gray1);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the bitmap memory on detach; the view must not draw again until onAttachedToWindow
        // has reloaded the bitmaps.
        recyclerBitmap(mBgOptBitmap);
        recyclerBitmap(mBgNotOptBitmap);
    }

    private void recyclerBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public interface OnClickListener {
        /**
         * Receives year, 1-based month and day of the tapped date.
         */
        void onClickDateListener(int year, int month, int date_ClickItem);
    }

    //初十对应10
    private String IntToLunar(int i) {
        // i is a 1-based lunar day; values outside 1 to 30 fall outside the array.
        return lunars[i - 1];
    }
}
