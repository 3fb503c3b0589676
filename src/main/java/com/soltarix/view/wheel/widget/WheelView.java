/*
 * A vertical picker that draws the adapter's text items in fixed-height rows around the centre.
 * mCurrentItem sits in the middle and mOffset is the sub-row shift. Touches go to a
 * GestureDetector: a drag calls doScroll directly, while a fling and the settling animation run a
 * Scroller, whose positions computeScroll feeds to doScroll as deltas. When a gesture or a fling
 * ends, justify animates mOffset back to 0. doScroll moves the current item whenever the offset
 * passes half a row, and setCurrent tells the changing listeners about each change.
 */
package com.soltarix.view.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.soltarix.view.wheel.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items with the current item in the middle between two lines. It
 * scrolls and flings with the finger and comes to rest on an item; each change of the current
 * item is reported to the changing listeners, and a tap on an item to the clicking listeners.
 */
public class WheelView extends View {

    /**
     * A single paint serves every item; onDraw resets its size, colour and alpha per item.
     */
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private int mTextColor = 0xFF999999;
    private int mSelectedTextColor = 0xFF333333;
    private float mTextSize;
    private float mSelectedTextSize;

    private WheelViewAdapter mAdapter;
    private int mVisibleItems = 5;
    private int mCurrentItem;
    /** How far the items are moved up from their resting place, in pixels. */
    private int mOffset;
    /**
     * The Scroller's y that has already been applied, so computeScroll passes on only the
     * difference. It is reset to 0 before each fling or settle, because both start at y 0.
     */
    private int mLastScrollY;
    private final Scroller mScroller;
    private final GestureDetector mGestureDetector;
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> mClickingListeners = new ArrayList<>();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // scaledDensity makes the text sizes follow the user's font-size setting.
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        mTextSize = 16 * scaled;
        mSelectedTextSize = 18 * scaled;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(0xFFDDDDDD);
        mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        mScroller = new Scroller(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops a running fling, so the finger catches the wheel.
                mScroller.forceFinished(true);
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, which moves the items up.
                doScroll((int) distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                mLastScrollY = 0;
                // The velocity is negated so that a downward fling lowers mOffset. The huge bounds
                // leave stopping at the ends to doScroll.
                mScroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Rows from the centre to the tap, rounded: with rows of 72px, a tap 80px below
                // the centre at offset 0 gives round(1.11) = 1, the item after the current one.
                int index = mCurrentItem + Math.round((e.getY() - getHeight() / 2f + mOffset) / itemHeight());
                if (index >= 0 && index < getItemsCount()) {
                    for (OnWheelClickedListener listener : mClickingListeners) {
                        listener.onItemClicked(WheelView.this, index);
                    }
                }
                return true;
            }
        });
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        mAdapter = adapter;
        mScroller.forceFinished(true);
        mOffset = 0;
        // Clamps the current item into the new range without notifying listeners. An empty adapter
        // gives 0.
        mCurrentItem = Math.max(0, Math.min(mCurrentItem, getItemsCount() - 1));
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        mScroller.forceFinished(true);
        mOffset = 0;
        // setCurrent clamps the index and notifies the listeners only if the item actually
        // changes.
        setCurrent(index);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        mClickingListeners.add(listener);
    }

    /** Text colours, and text sizes in pixels, of the other items and of the current one. */
    protected void setTextStyle(int textColor, int selectedTextColor, float textSize, float selectedTextSize) {
        mTextColor = textColor;
        mSelectedTextColor = selectedTextColor;
        mTextSize = textSize;
        mSelectedTextSize = selectedTextSize;
        requestLayout();
        invalidate();
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private int itemHeight() {
        // A row is twice the larger text size: 18sp at scaledDensity 2 gives 72px.
        return (int) (Math.max(mTextSize, mSelectedTextSize) * 2);
    }

    private void setCurrent(int index) {
        int count = getItemsCount();
        // With no items the current item stays as it was.
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(count - 1, index));
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            for (OnWheelChangedListener listener : mChangingListeners) {
                listener.onChanged(this, old, index);
            }
        }
    }

    /** Moves the items up by dy pixels, passing the current item on as they cross the middle. */
    private void doScroll(int dy) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int h = itemHeight();
        mOffset += dy;
        // Rows of 72px, current item 3, offset 40: round(0.56) = 1, so the target is 4 and the
        // offset becomes 40 - 72 = -32, which keeps the same spot on screen.
        int target = Math.max(0, Math.min(count - 1, mCurrentItem + Math.round(mOffset / (float) h)));
        mOffset -= (target - mCurrentItem) * h;
        setCurrent(target);
        // Past the first item upward or the last item downward, the offset is zeroed and any fling
        // stopped, so the wheel cannot be pulled beyond its ends.
        if ((mCurrentItem == 0 && mOffset < 0) || (mCurrentItem == count - 1 && mOffset > 0)) {
            mOffset = 0;
            mScroller.forceFinished(true);
        }
        invalidate();
    }

    /** Lets the items glide back to rest on the current one. */
    private void justify() {
        if (mOffset != 0) {
            mLastScrollY = 0;
            // Scrolls from 0 to -mOffset in 200ms; the deltas passed to doScroll add up to exactly
            // -mOffset.
            mScroller.startScroll(0, 0, 0, -mOffset, 200);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            int y = mScroller.getCurrY();
            doScroll(y - mLastScrollY);
            mLastScrollY = y;
            // A finished fling starts a settle. A finished settle leaves mOffset at 0, so justify
            // then starts nothing and the loop ends.
            if (mScroller.isFinished()) {
                justify();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel gets the default View touch handling.
        if (!isEnabled() || getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        mGestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // onFling runs inside the detector call above, so after a fling the Scroller is busy and
        // the settle waits for computeScroll.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mScroller.isFinished()) {
            justify();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Items are measured at the current item's size. One row height is added as side room.
        mTextPaint.setTextSize(mSelectedTextSize);
        float textWidth = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            textWidth = Math.max(textWidth, mTextPaint.measureText(mAdapter.getItemText(i).toString()));
        }
        int width = (int) textWidth + itemHeight() + getPaddingLeft() + getPaddingRight();
        int height = itemHeight() * mVisibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = itemHeight();
        float cx = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f;
        float cy = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
        // One row beyond the visible half on each side is drawn, so rows scrolling in appear: 5
        // visible items give half 3, items current ± 3.
        int half = mVisibleItems / 2 + 1;
        for (int i = Math.max(0, mCurrentItem - half); i <= mCurrentItem + half && i < getItemsCount(); i++) {
            float y = cy + (i - mCurrentItem) * h - mOffset;
            boolean current = i == mCurrentItem;
            mTextPaint.setTextSize(current ? mSelectedTextSize : mTextSize);
            mTextPaint.setColor(current ? mSelectedTextColor : mTextColor);
            // Alpha falls linearly with distance and is floored at 20%: with h 72 and half 3, y
            // 72px from the centre gives 1 - 72/216 ≈ 0.67, alpha 170.
            float fade = 1 - Math.abs(y - cy) / (h * half);
            mTextPaint.setAlpha((int) (255 * Math.max(0.2f, fade)));
            canvas.drawText(mAdapter.getItemText(i).toString(), cx, y - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
        }
        // The two lines lie half a row above and below the centre, framing the current item's row.
        canvas.drawLine(getPaddingLeft(), cy - h / 2f, getWidth() - getPaddingRight(), cy - h / 2f, mLinePaint);
        canvas.drawLine(getPaddingLeft(), cy + h / 2f, getWidth() - getPaddingRight(), cy + h / 2f, mLinePaint);
    }
}
