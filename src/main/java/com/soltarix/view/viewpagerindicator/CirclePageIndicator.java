/*
 * Draws one dim dot per page of the attached pager and a bright dot placed by the pager's current
 * page plus its scroll fraction, so the bright dot slides during a swipe. It listens to the pager
 * for scrolls and selections, and it reads the page count from the pager's adapter on each measure
 * and draw. Auto scroll is a runnable that reposts itself every three seconds; each page selection
 * restarts it, so the delay counts from the last page change, and it is removed when the view
 * leaves the window.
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
 * A row of dots, one per page of the pager; the filled dot follows the pager as it scrolls. With
 * auto scroll on, it turns the pager to the next page (after the last, back to the first) every
 * three seconds.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    /**
     * Milliseconds between automatic page turns.
     */
    private static final long AUTO_SCROLL_DELAY = 3000;

    private final Paint mPagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 3 dp in pixels; dot centres are spaced three radii apart.
     */
    private final float mRadius;
    private ViewPager mViewPager;
    private int mCurrentPage;
    private float mPageOffset;
    private boolean mAutoScroll;

    private final Runnable mAutoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            int count = getPageCount();
            // With one page or none no turn happens, but the runnable still reposts and checks
            // again three seconds later.
            if (count > 1) {
                // With 4 pages, page 3 wraps to (3 + 1) % 4 = 0.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count);
            }
            postDelayed(this, AUTO_SCROLL_DELAY);
        }
    };

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 3 * getResources().getDisplayMetrics().density;
        mPagePaint.setColor(0x66FFFFFF);
        mFillPaint.setColor(0xFFFFFFFF);
    }

    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        // The pager passed in must be non-null; the listener moves from the old pager to the new
        // one.
        mViewPager.addOnPageChangeListener(this);
        // Syncs the filled dot to the new pager's current page.
        notifyDataSetChanged();
    }

    public void setAutoScroll(boolean autoScroll) {
        mAutoScroll = autoScroll;
        // Restarting also cancels any pending turn, so switching auto scroll off takes effect at
        // once.
        restartAutoScroll();
    }

    public void notifyDataSetChanged() {
        mCurrentPage = mViewPager == null ? 0 : mViewPager.getCurrentItem();
        mPageOffset = 0;
        requestLayout();
        invalidate();
    }

    private int getPageCount() {
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    private void restartAutoScroll() {
        // Removing first keeps at most one turn pending.
        removeCallbacks(mAutoScrollRunnable);
        if (mAutoScroll && mViewPager != null) {
            postDelayed(mAutoScrollRunnable, AUTO_SCROLL_DELAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mAutoScrollRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot gets three radii of width: 5 pages at a 6 px radius need 90 px plus padding.
        int width = (int) (getPageCount() * 3 * mRadius) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom() + 1;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        float spacing = 3 * mRadius;
        // Centres the row of dots: the first and last centres are (count - 1) times spacing apart,
        // so 3 dots at a 6 px radius span 36 px around the middle.
        float startX = (getPaddingLeft() + getWidth() - getPaddingRight() - (count - 1) * spacing) / 2;
        float cy = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * spacing, cy, mRadius, mPagePaint);
        }
        // While the pager is swiping from page 1 halfway to page 2, the filled dot sits at index
        // 1.5, midway between them.
        canvas.drawCircle(startX + (mCurrentPage + mPageOffset) * spacing, cy, mRadius, mFillPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentPage = position;
        // positionOffset runs from 0 up to just under 1 toward the next page.
        mPageOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        mPageOffset = 0;
        invalidate();
        // Whether the page was turned by hand or automatically, the three-second wait starts over.
        restartAutoScroll();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
