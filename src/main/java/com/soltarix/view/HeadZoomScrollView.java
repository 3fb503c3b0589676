/*
 * Passes scroll changes to one listener and, through its touch handling, stretches a header view
 * while the content is at the top and the finger pulls down. A pull is tracked by a flag plus the
 * touch start and the header's height and layout height saved when the pull began. Lifting the
 * finger or cancelling restores the saved layout height. The stretch only works after setZoomView
 * has been called with a view that has layout params.
 */
package com.soltarix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scroll position and, when pulled down at the top, stretches the
 * zoom view (the header picture) taller; the picture springs back on release.
 */
public class HeadZoomScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScroll(int l, int t, int oldl, int oldt);
    }

    /**
     * Only half the finger travel goes into the header, so a 100 px drag makes it 50 px taller.
     */
    private static final float ZOOM_RATIO = 0.5f;

    private OnScrollListener mListener;
    private View mZoomView;
    /**
     * True from the first move at scroll position 0 until the gesture ends; while true, the start
     * point and saved heights stay fixed.
     */
    private boolean mZooming;
    private float mStartY;
    private int mZoomViewHeight;
    /**
     * The layout height, which may be a special value such as WRAP_CONTENT, is what gets restored,
     * not the measured height saved above it.
     */
    private int mZoomViewLpHeight;

    public HeadZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZoomView(View zoomView) {
        mZoomView = zoomView;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            mListener.onScroll(l, t, oldl, oldt);
        }
    }

    private void setZoomViewHeight(int height) {
        ViewGroup.LayoutParams lp = mZoomView.getLayoutParams();
        lp.height = height;
        mZoomView.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mZoomView != null && mZoomView.getLayoutParams() != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (!mZooming) {
                        // Once the content has scrolled, moves are left to normal scrolling and no
                        // pull starts.
                        if (getScrollY() != 0) {
                            break;
                        }
                        mZooming = true;
                        mStartY = ev.getY();
                        mZoomViewHeight = mZoomView.getHeight();
                        mZoomViewLpHeight = mZoomView.getLayoutParams().height;
                    }
                    int pull = (int) ((ev.getY() - mStartY) * ZOOM_RATIO);
                    if (pull > 0) {
                        setZoomViewHeight(mZoomViewHeight + pull);
                        // Consuming the move keeps the ScrollView from scrolling while the header
                        // stretches.
                        return true;
                    }
                    // When the finger moves back above the start point, the header returns to its
                    // saved layout height and the move scrolls as usual.
                    if (mZoomView.getLayoutParams().height != mZoomViewLpHeight) {
                        setZoomViewHeight(mZoomViewLpHeight);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mZooming) {
                        mZooming = false;
                        // The height is set back in one step, with no animation.
                        setZoomViewHeight(mZoomViewLpHeight);
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
