/*
 * Stacks a header, the scrollable view made by the subclass, and a footer vertically, with header
 * and footer pushed out of sight by negative margins equal to their height. Touch handling turns a
 * vertical drag that starts at the top or bottom edge of the inner view into a scroll of this
 * whole layout, at half the finger's travel, which reveals the header or footer. Releasing past
 * the loading height locks the scroll at that height, shows the spinner and calls the listener.
 * onRefreshComplete must then be called to scroll back and let new pulls start.
 */
package com.soltarix.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soltarix.App.R;

/**
 * Wraps a scrollable view between a header and a footer hidden above and below it. Pulling down at
 * the top (or up at the bottom) shows the header (footer); releasing past its height starts a
 * refresh, which lasts until onRefreshComplete. Children given in a layout go into the wrapped
 * view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Chooses which edges may start a pull; DISABLED matches neither branch of canPull, so no drag
     * ever begins.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Finger travel is divided by this, so a 240 px drag scrolls the layout 120 px.
     */
    private static final float PULL_RATIO = 2f;

    private final T mRefreshableView;
    private final TextView mHeaderLabel;
    private final ProgressBar mHeaderProgress;
    private final TextView mFooterLabel;
    private final ProgressBar mFooterProgress;
    /**
     * Header and footer height, 60 dp in pixels; it is also the pull distance a release must pass
     * to start a refresh.
     */
    private final int mLoadingHeight;
    private final int mTouchSlop;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mListener;
    private float mStartY;
    private boolean mDragging;
    /**
     * True when the current drag pulls from the top and shows the header, false when it pulls from
     * the bottom.
     */
    private boolean mFromStart;
    /**
     * Set when a refresh starts and cleared only by onRefreshComplete; while it is set, canPull
     * refuses every new drag.
     */
    private boolean mRefreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLoadingHeight = (int) (60 * getResources().getDisplayMetrics().density);
        // Called from within the constructor, so the subclass's own field initializers have not
        // yet run when createRefreshableView executes.
        mRefreshableView = createRefreshableView(context);

        mHeaderLabel = new TextView(context);
        mHeaderProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingHeight);
        // The negative top margin keeps the header above the layout's top edge until the layout is
        // scrolled.
        lp.topMargin = -mLoadingHeight;
        // super.addView is needed here because this class's addView override would put the header
        // inside the inner view.
        super.addView(loadingLayout(mHeaderProgress, mHeaderLabel), -1, lp);

        // Zero height with weight 1 makes the inner view fill all the height the layout has.
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        mFooterLabel = new TextView(context);
        mFooterProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingHeight);
        // The negative bottom margin likewise keeps the footer below the bottom edge.
        lp.bottomMargin = -mLoadingHeight;
        super.addView(loadingLayout(mFooterProgress, mFooterLabel), -1, lp);
        resetLabels();
    }

    protected abstract T createRefreshableView(Context context);

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        // Scrolling back to 0 hides the header or footer again.
        scrollTo(0, 0);
        resetLabels();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Children inflated from a layout go into the inner view when it is a ViewGroup, such as a
        // ScrollView; otherwise they join this layout.
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    private LinearLayout loadingLayout(ProgressBar progress, TextView label) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setGravity(Gravity.CENTER);
        // The gap between spinner and label is a sixth of the loading height, 10 dp.
        progress.setPadding(0, 0, mLoadingHeight / 6, 0);
        layout.addView(progress);
        layout.addView(label);
        return layout;
    }

    private void resetLabels() {
        mHeaderProgress.setVisibility(GONE);
        mFooterProgress.setVisibility(GONE);
        mHeaderLabel.setText(R.string.pulltorefresh_pull_label);
        mFooterLabel.setText(R.string.pulltorefresh_from_bottom_pull_label);
    }

    /**
     * A pull from the top needs the inner view to be unable to scroll further up, that is, already
     * at its top; a pull from the bottom needs it at its bottom.
     */
    private boolean canPull(boolean fromStart) {
        if (mRefreshing) {
            return false;
        }
        if (fromStart) {
            return (mMode == Mode.PULL_FROM_START || mMode == Mode.BOTH)
                    && !mRefreshableView.canScrollVertically(-1);
        }
        return (mMode == Mode.PULL_FROM_END || mMode == Mode.BOTH) && !mRefreshableView.canScrollVertically(1);
    }

    /** Starts a drag once the finger has moved past the touch slop in a direction that can pull. */
    private void checkStartDrag(float y) {
        float dy = y - mStartY;
        // A positive dy is a downward move, which is a pull from the start.
        if (!mDragging && Math.abs(dy) > mTouchSlop && canPull(dy > 0)) {
            mDragging = true;
            mFromStart = dy > 0;
            // Resetting the origin makes the pull count from where the slop was passed, so the
            // layout does not jump by the slop distance.
            mStartY = y;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(ev.getY());
                break;
        }
        // Once a drag has started, returning true takes later events from the inner view and sends
        // them to onTouchEvent.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = ev.getY();
                mDragging = false;
                // Returning true on down keeps the rest of the gesture coming here when no child
                // took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(ev.getY());
                if (mDragging) {
                    float pull = (ev.getY() - mStartY) / PULL_RATIO;
                    // Clamps the pull to the dragged direction: moving back past the start point
                    // stops at 0 instead of revealing the other end.
                    pull = mFromStart ? Math.max(0, pull) : Math.min(0, pull);
                    // A negative scrollY moves the content down and reveals the header; a positive
                    // one reveals the footer.
                    scrollTo(0, (int) -pull);
                    // At density 2 the loading height is 120 px, so the label switches to release
                    // after more than 120 px of pull, that is 240 px of finger travel.
                    boolean ready = Math.abs(pull) > mLoadingHeight;
                    if (mFromStart) {
                        mHeaderLabel.setText(ready ? R.string.pulltorefresh_release_label : R.string.pulltorefresh_pull_label);
                    } else {
                        mFooterLabel.setText(ready ? R.string.pulltorefresh_release_label
                                : R.string.pulltorefresh_from_bottom_pull_label);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // Without a listener no refresh starts, and the layout scrolls back as after a
                    // short pull.
                    if (Math.abs(getScrollY()) > mLoadingHeight && mListener != null) {
                        mRefreshing = true;
                        // Holds the header or footer fully in view for as long as the refresh
                        // lasts.
                        scrollTo(0, mFromStart ? -mLoadingHeight : mLoadingHeight);
                        (mFromStart ? mHeaderProgress : mFooterProgress).setVisibility(VISIBLE);
                        (mFromStart ? mHeaderLabel : mFooterLabel).setText(R.string.pulltorefresh_refreshing_label);
                        if (mFromStart) {
                            mListener.onPullDownToRefresh(this);
                        } else {
                            mListener.onPullUpToRefresh(this);
                        }
                    } else {
                        scrollTo(0, 0);
                        resetLabels();
                    }
                }
                return true;
        }
        // Other actions, such as extra pointers, get the default handling.
        return super.onTouchEvent(ev);
    }
}
