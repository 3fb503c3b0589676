/*
 * Only shifts its first child by half the pull and draws no header or progress indicator while
 * pulled, unlike the com.cjj library's layout, which shows a material progress circle during the
 * pull and refresh.
 */
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

// Stand-in for the com.cjj MaterialRefreshLayout: around one scrolling child; pulled down at the
// child's top it asks its listener to refresh, pulled up at its end to load more (when allowed).
public class MaterialRefreshLayout extends FrameLayout {
    private final int touchSlop;
    private MaterialRefreshListener listener;
    private boolean loadMore = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean pulling;
    private float downY;

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void finishRefresh() {
        if (refreshing) {
            refreshing = false;
            if (listener != null) {
                listener.onfinish();
            }
        }
    }

    public void finishRefreshLoadMore() {
        loadingMore = false;
    }

    private View content() {
        return getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (content() == null || refreshing || loadingMore) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                pulling = (dy > touchSlop && !content().canScrollVertically(-1))
                        || (dy < -touchSlop && loadMore && !content().canScrollVertically(1));
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pulling) {
            return false;
        }
        float dy = event.getY() - downY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                content().setTranslationY(dy / 2);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                content().setTranslationY(0);
                // A pull of less than a tenth of the height is let go without a refresh.
                if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(dy) >= getHeight() / 10f && listener != null) {
                    if (dy > 0) {
                        refreshing = true;
                        listener.onRefresh(this);
                    } else {
                        loadingMore = true;
                        listener.onRefreshLoadMore(this);
                    }
                }
                break;
        }
        return true;
    }
}
