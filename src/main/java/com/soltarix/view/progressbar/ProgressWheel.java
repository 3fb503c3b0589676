/*
 * Draws a circular progress ring: a faint full rim, with a coloured arc over it whose sweep in
 * degrees is the value last passed to setProgress. setProgress clamps the value and asks for a
 * redraw. onDraw then fits the largest square inside the padding, centres it, and draws both arcs
 * in it.
 */
package com.soltarix.view.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring whose coloured arc grows clockwise from the top; the progress is the arc in degrees
 * (0 to 360).
 */
public class ProgressWheel extends View {

    private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private int mProgress;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 4 dp converted to pixels, and the rim and bar share it, so the bar covers
        // the rim exactly.
        float width = 4 * getResources().getDisplayMetrics().density;
        mRimPaint.setStyle(Paint.Style.STROKE);
        mRimPaint.setStrokeWidth(width);
        mRimPaint.setColor(0x33FFFFFF);
        mBarPaint.setStyle(Paint.Style.STROKE);
        mBarPaint.setStrokeWidth(width);
        mBarPaint.setColor(0xFFFF4B15);
    }

    public void setProgress(int degrees) {
        // Clamped to 0..360, so 400 draws a full ring and -5 draws no bar.
        mProgress = Math.max(0, Math.min(360, degrees));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the stroke is inset so that the stroke's outer edge stays inside the square.
        float inset = mBarPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Centres the square on the longer axis: in a 200 by 100 content area the size is 100, and
        // left gets an extra 50.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        mBounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawArc(mBounds, 0, 360, false, mRimPaint);
        // An angle of -90 is twelve o'clock, and a positive sweep runs clockwise from there.
        canvas.drawArc(mBounds, -90, mProgress, false, mBarPaint);
    }
}
