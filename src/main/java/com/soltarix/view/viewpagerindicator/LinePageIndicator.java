/*
 * Draws a centred row of short lines, one per page of the pager's adapter, and highlights the line
 * at mCurrentPage. setViewPager registers this view on the pager. The page count is read from the
 * adapter on each measure and draw. All three pager callbacks are forwarded to an optional
 * listener, and only onPageSelected changes what is drawn. With no pager or no adapter the count
 * is 0 and nothing is drawn.
 */
package com.soltarix.view.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of short lines, one per page of the pager, with the current page's line highlighted. The
 * page change listener set on it hears the pager's page changes.
 */
public class LinePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The line length is 12dp and the gap 4dp, both fixed at construction.
     */
    private final float mLineWidth;
    private final float mGapWidth;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;

    public LinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mLineWidth = 12 * density;
        mGapWidth = 4 * density;
        // The stroke width is the line's thickness, 2dp for both paints.
        mPaint.setStrokeWidth(2 * density);
        mPaint.setColor(0xFFBBBBBB);
        mSelectedPaint.setStrokeWidth(2 * density);
        mSelectedPaint.setColor(0xFFFF4B15);
    }

    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            // Unhooks the previous pager so its page changes no longer move the highlight.
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        // A null pager throws a NullPointerException here.
        mViewPager.addOnPageChangeListener(this);
        // Reads the current item now because the listener only hears later selections.
        mCurrentPage = viewPager.getCurrentItem();
        // The width depends on the new pager's page count, so the view is measured again.
        requestLayout();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    private int getPageCount() {
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // 3 pages at density 2 give 3 * 24 + 2 * 8 = 88px plus padding. The max keeps 0 pages from
        // giving a negative gap.
        int width = (int) (count * mLineWidth + Math.max(0, count - 1) * mGapWidth) + getPaddingLeft() + getPaddingRight();
        // One pixel is added to the truncated stroke width.
        int height = (int) mPaint.getStrokeWidth() + getPaddingTop() + getPaddingBottom() + 1;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getPageCount();
        float total = count * mLineWidth + Math.max(0, count - 1) * mGapWidth;
        // Starts the row so that its total length is centred inside the padding.
        float x = (getPaddingLeft() + getWidth() - getPaddingRight() - total) / 2;
        float y = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawLine(x, y, x + mLineWidth, y, i == mCurrentPage ? mSelectedPaint : mPaint);
            x += mLineWidth + mGapWidth;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scrolling does not redraw, so the highlight jumps only when a page is selected.
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
