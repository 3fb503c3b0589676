/*
 * Adds a refresh header as the first header row and a load-more footer, both built in code.
 * onTouchEvent follows raw-Y deltas: dragging down at the top grows the header's height, and
 * dragging up at the bottom grows the footer's bottom padding. On release, a pull past its
 * threshold sets the refreshing or loading flag and calls the listener. The listener must then
 * call stopRefresh or stopLoadMore to clear the flag and collapse the view. setHeaderHeight and
 * setFooterPull set the hints and progress bars from these flags.
 */
package com.soltarix.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soltarix.App.R;

/**
 * A ListView with pull-to-refresh and load-more. The refresh header is the list's row 0, so item
 * positions are one ahead of adapter indexes. The footer loads more when tapped, when pulled up,
 * or (with setAutoLoadMore) when a scroll comes to rest at the end.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** The older name of IXListViewListener. */
    public interface XListViewListener extends IXListViewListener {
    }

    /**
     * The finger distance is divided by this, so a 90px drag opens the header by 50px.
     */
    private static final float PULL_RATIO = 1.8f;

    private IXListViewListener mListener;
    /**
     * -1 means no y is recorded. A move without a preceding down then starts from its own y.
     */
    private float mLastY = -1;

    private final LinearLayout mHeader;
    private final TextView mHeaderHint;
    private final TextView mHeaderTime;
    private final ProgressBar mHeaderProgress;
    /**
     * The header content's full height, 60dp. It is also the refresh threshold and the height held
     * while refreshing.
     */
    private final int mHeaderHeight;
    private boolean mPullRefreshEnable = true;
    private boolean mRefreshing;

    private final LinearLayout mFooter;
    private final LinearLayout mFooterContent;
    private final TextView mFooterHint;
    private final ProgressBar mFooterProgress;
    /**
     * The pull-up distance, 50dp, beyond which releasing the footer loads more.
     */
    private final int mPullLoadDistance;
    private boolean mPullLoadEnable;
    private boolean mLoadingMore;
    private boolean mAutoLoadMore;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = dp(10);
        mHeaderHeight = dp(60);
        mPullLoadDistance = dp(50);

        mHeaderHint = new TextView(context);
        mHeaderTime = new TextView(context);
        mHeaderTime.setTextSize(12);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER);
        texts.addView(mHeaderHint);
        texts.addView(mHeaderTime);
        mHeaderProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mHeaderProgress.setPadding(0, 0, pad, 0);
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        content.addView(mHeaderProgress);
        content.addView(texts);
        mHeader = new LinearLayout(context);
        mHeader.setGravity(Gravity.BOTTOM);
        // The content keeps mHeaderHeight. Only the header row's own height changes with the pull.
        mHeader.addView(content, LinearLayout.LayoutParams.MATCH_PARENT, mHeaderHeight);
        mHeader.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        // Not selectable, and added before any adapter is set.
        addHeaderView(mHeader, null, false);
        // Starts collapsed with the normal hint.
        setHeaderHeight(0);

        mFooterHint = new TextView(context);
        mFooterProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mFooterProgress.setPadding(0, 0, pad, 0);
        mFooterContent = new LinearLayout(context);
        mFooterContent.setGravity(Gravity.CENTER);
        mFooterContent.setPadding(pad, pad, pad, pad);
        mFooterContent.addView(mFooterProgress);
        mFooterContent.addView(mFooterHint);
        mFooterContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        mFooter = new LinearLayout(context);
        mFooter.addView(mFooterContent, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        addFooterView(mFooter, null, false);
        // The footer row stays in the list; only its content is hidden until load-more is enabled.
        setPullLoadEnable(false);

        // The list listens to its own scroll states for auto-loading.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
        // Disabling drops a running refresh without calling the listener.
        if (!enable) {
            mRefreshing = false;
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
        if (!enable) {
            mLoadingMore = false;
        }
        mFooterContent.setVisibility(enable ? VISIBLE : GONE);
        setFooterPull(0);
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    public void stopRefresh() {
        // Does nothing unless a refresh is running.
        if (mRefreshing) {
            mRefreshing = false;
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (mLoadingMore) {
            mLoadingMore = false;
            setFooterPull(0);
        }
    }

    public void setRefreshTime(String time) {
        mHeaderTime.setText(getContext().getString(R.string.xlistview_header_last_time) + time);
    }

    private void startLoadMore() {
        // Taps, pulls and auto-loading all pass through here, so a load already running is not
        // started twice.
        if (!mPullLoadEnable || mLoadingMore) {
            return;
        }
        mLoadingMore = true;
        mFooterProgress.setVisibility(VISIBLE);
        mFooterHint.setText(R.string.xlistview_header_hint_loading);
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel: 60dp at density 2.625 is 157.5 + 0.5, which gives 158.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private int headerHeight() {
        return mHeader.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) mHeader.getLayoutParams();
        // Pulling back up past closed clamps to 0 instead of a negative height.
        lp.height = Math.max(0, height);
        mHeader.setLayoutParams(lp);
        mHeaderProgress.setVisibility(mRefreshing ? VISIBLE : GONE);
        if (mRefreshing) {
            mHeaderHint.setText(R.string.xlistview_header_hint_loading);
        } else {
            // The hint switches to "ready" once the header is pulled beyond its full content
            // height.
            mHeaderHint.setText(lp.height > mHeaderHeight
                    ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
        }
    }

    private int footerPull() {
        // The footer's bottom padding holds how far it has been pulled up.
        return mFooter.getPaddingBottom();
    }

    private void setFooterPull(int pull) {
        mFooter.setPadding(0, 0, 0, Math.max(0, pull));
        // While loading, the footer keeps its loading progress and hint whatever the pull.
        if (!mLoadingMore) {
            mFooterProgress.setVisibility(GONE);
            mFooterHint.setText(pull > mPullLoadDistance
                    ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastY == -1) {
                    mLastY = ev.getRawY();
                }
                float dy = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header grows only when row 0 is on screen and it is already open or the
                // finger moves down. setSelection(0) keeps the list pinned to the top while it
                // grows.
                if (mPullRefreshEnable && !mRefreshing && getFirstVisiblePosition() == 0
                        && (headerHeight() > 0 || dy > 0)) {
                    setHeaderHeight((int) (headerHeight() + dy / PULL_RATIO));
                    setSelection(0);
                } else if (mPullLoadEnable && !mLoadingMore && getLastVisiblePosition() == getCount() - 1
                        && (footerPull() > 0 || dy < 0)) {
                    setFooterPull((int) (footerPull() - dy / PULL_RATIO));
                }
                break;
            // Every other action, including up and cancel, ends the pull.
            default:
                mLastY = -1;
                if (headerHeight() > 0) {
                    // A release beyond the full height starts one refresh. The header is then held
                    // at full height until stopRefresh.
                    if (!mRefreshing && mPullRefreshEnable && headerHeight() > mHeaderHeight) {
                        mRefreshing = true;
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    }
                    setHeaderHeight(mRefreshing ? mHeaderHeight : 0);
                }
                if (footerPull() > 0) {
                    // The threshold is read before setFooterPull(0) resets the padding it comes
                    // from.
                    boolean load = footerPull() > mPullLoadDistance;
                    setFooterPull(0);
                    if (load) {
                        startLoadMore();
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads when a scroll comes to rest with the footer visible, except during a refresh.
        if (mAutoLoadMore && scrollState == SCROLL_STATE_IDLE && !mRefreshing
                && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
