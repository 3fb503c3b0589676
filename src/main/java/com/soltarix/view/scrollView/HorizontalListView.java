/*
 * Lays out all of an adapter's views in one row and scrolls them by repositioning the children
 * itself rather than scrolling this view. A data change or a new adapter sets a flag, and the next
 * measure pass then discards every child and asks the adapter for a fresh view per position.
 * Layout sums the widths, works out how far the row can scroll and places the children at the
 * current offset. Drags, Scroller-driven flings and setSelection all move the row through
 * scrollRowsTo, which clamps the offset. A tap is matched to a row by hit-testing the children.
 */
package com.soltarix.view.scrollView;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A list whose rows stand side by side and scroll horizontally. All rows are built at once (the
 * lists shown in it are short), again whenever the adapter's data change. A tap on a row is
 * reported both as an item click and as an item selection.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * Set by rebuild and cleared in onMeasure once the children have been recreated.
     */
    private boolean mDataChanged;
    /**
     * Pixels the row is shifted left, kept between 0 and mMaxOffset.
     */
    private int mOffset;
    /**
     * Total row width minus the width inside the padding, never below 0; recomputed on each
     * layout.
     */
    private int mMaxOffset;
    /**
     * The position requested by setSelection, applied at the next layout and then reset to -1.
     */
    private int mPendingSelection = -1;
    private final Scroller mScroller;
    private final GestureDetector mGestureDetector;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops a running fling so a new touch takes over from where the row stands.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // When the drag is more horizontal than vertical, parents such as a ScrollView are
                // asked not to take the gesture.
                if (e1 != null && getParent() != null
                        && Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY())) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // distanceX is the previous x minus the current x, so moving the finger left gives
                // a positive value and raises the offset.
                scrollRowsTo(mOffset + (int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated because a leftward fling, with negative velocityX, must
                // raise the offset; the fling is bounded to 0..mMaxOffset.
                mScroller.fling(mOffset, 0, (int) -velocityX, 0, 0, mMaxOffset, 0, 0);
                // Starts the per-frame loop in computeScroll.
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                Rect rect = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains((int) e.getX(), (int) e.getY())) {
                        // A child's index equals its adapter position, because children are
                        // created one per position in order.
                        long id = mAdapter.getItemId(i);
                        performItemClick(child, i, id);
                        if (getOnItemSelectedListener() != null) {
                            getOnItemSelectedListener().onItemSelected(HorizontalListView.this, child, i, id);
                        }
                        break;
                    }
                }
                return true;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        mOffset = 0;
        rebuild();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /** Scrolls so that the row at position is the first shown, or as far as the rows go. */
    @Override
    public void setSelection(int position) {
        mPendingSelection = position;
        requestLayout();
    }

    private void rebuild() {
        mDataChanged = true;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mDataChanged) {
            mDataChanged = false;
            removeAllViewsInLayout();
            // The null check in the loop condition leaves no children when there is no adapter.
            for (int i = 0; mAdapter != null && i < mAdapter.getCount(); i++) {
                // A null convertView means every row is built anew.
                View child = mAdapter.getView(i, null, this);
                LayoutParams lp = child.getLayoutParams();
                if (lp == null) {
                    lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                }
                addViewInLayout(child, -1, lp, true);
            }
        }
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // A fixed positive width is used exactly; any other width, such as wrap_content, lets
            // the child take its natural width.
            int widthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(widthSpec, getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height));
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // The width comes from the parent's spec, not from the rows; the height is the tallest row
        // plus padding.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int total = 0;
        for (int i = 0; i < getChildCount(); i++) {
            // Records the chosen row's left edge: with row widths 100, 120 and 80 and selection 2,
            // mOffset becomes 220, which scrollRowsTo then clamps.
            if (i == mPendingSelection) {
                mOffset = total;
            }
            total += getChildAt(i).getMeasuredWidth();
        }
        mPendingSelection = -1;
        // With rows totalling 300 px in a 200 px content width, the row can scroll 100 px; if the
        // rows fit, it cannot scroll at all.
        mMaxOffset = Math.max(0, total - (right - left - getPaddingLeft() - getPaddingRight()));
        scrollRowsTo(mOffset);
    }

    private void scrollRowsTo(int offset) {
        mOffset = Math.max(0, Math.min(mMaxOffset, offset));
        // Children are placed side by side, starting mOffset pixels left of the padding edge.
        int x = getPaddingLeft() - mOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        // On each frame while the Scroller runs, the rows move and another frame is requested.
        if (mScroller.computeScrollOffset()) {
            scrollRowsTo(mScroller.getCurrX());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        // The gesture detector gets every event, even one a child handled, and the event counts as
        // handled if either side handled it.
        return mGestureDetector.onTouchEvent(ev) || handled;
    }
}
