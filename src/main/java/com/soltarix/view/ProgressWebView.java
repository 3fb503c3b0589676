package com.soltarix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that draws a thin progress bar along its top edge while a page loads. The bar follows
 * getProgress(), so it works whatever WebChromeClient the screen sets.
 */
public class ProgressWebView extends WebView {

    private final Paint mBarPaint = new Paint();
    private final int mBarHeight;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBarPaint.setColor(0xFFFF4B15);
        mBarHeight = (int) (3 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int progress = getProgress();
        if (progress < 100) {
            float left = getScrollX();
            float top = getScrollY();
            canvas.drawRect(left, top, left + getWidth() * progress / 100f, top + mBarHeight, mBarPaint);
            postInvalidateDelayed(100);
        }
    }
}
