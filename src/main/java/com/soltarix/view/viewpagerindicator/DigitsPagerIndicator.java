/*
 * Draws one numbered circle per page in a centred row, with a filled marker circle at the
 * fractional position current page plus offset. Callers push state through the three setters. Page
 * count and radius also request a layout because onMeasure sizes the view from them, while page
 * and offset only redraw. onDraw paints in three passes: every circle in the normal colour, then
 * the sliding marker, then outlines and digits on top, so the marker never hides a number.
 */
package com.soltarix.view.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of numbered circles, one per page. The caller feeds it the page count, the current page
 * and the scroll offset; the filled circle slides between pages with the offset.
 */
public class DigitsPagerIndicator extends View {

    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mSelectedColor = 0xFFFF4B15;
    private int mNormalColor = 0xFFFFFFFF;
    /**
     * Radius in pixels, already multiplied by the display density in setRadius.
     */
    private float mRadius;
    private int mPageCount;
    private int mCurrentPage;
    private float mPageOffset;

    public DigitsPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        // The outline is one dp thick.
        mStrokePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        mStrokePaint.setColor(mSelectedColor);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Goes through setRadius so the text size is set along with the radius.
        setRadius(10);
    }

    public void setPageCount(int pageCount) {
        mPageCount = pageCount;
        requestLayout();
        invalidate();
    }

    public void setCurrentPage(int currentPage) {
        mCurrentPage = currentPage;
        invalidate();
    }

    public void setPageOffset(float pageOffset) {
        mPageOffset = pageOffset;
        invalidate();
    }

    /**
     * The current page's circle is filled with selectedColor and numbered in normalColor; the
     * others the other way round. Every circle is outlined in strokeColor.
     */
    public void setColors(int selectedColor, int normalColor, int strokeColor) {
        mSelectedColor = selectedColor;
        mNormalColor = normalColor;
        mStrokePaint.setColor(strokeColor);
        invalidate();
    }

    /** The circle radius in dp. */
    public void setRadius(float radiusDp) {
        mRadius = radiusDp * getResources().getDisplayMetrics().density;
        // The text size equals the radius: at 10dp and density 2 both are 20px.
        mTextPaint.setTextSize(mRadius);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each page takes three radii, a diameter plus a one-radius gap: 4 pages at a 20px radius
        // need 240px plus padding. The stroke width is added twice to the height so the outline
        // fits above and below.
        int width = (int) (mPageCount * 3 * mRadius) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * mRadius + 2 * mStrokePaint.getStrokeWidth()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float spacing = 3 * mRadius;
        // Circle centres span (count - 1) * spacing, and the row is centred: width 300, no
        // padding, 4 pages, spacing 60 gives (300 - 180) / 2 = 60.
        float startX = (getPaddingLeft() + getWidth() - getPaddingRight() - (mPageCount - 1) * spacing) / 2;
        float cy = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
        // ascent is negative, so this moves the baseline down by half the text height, centring
        // the digits on cy.
        float textY = cy - (mTextPaint.ascent() + mTextPaint.descent()) / 2;
        // The digit drawn in inverted colour is the page the marker mostly covers: page 1 with
        // offset 0.6 rounds to index 2, the digit "3".
        int nearest = Math.round(mCurrentPage + mPageOffset);
        mFillPaint.setColor(mNormalColor);
        for (int i = 0; i < mPageCount; i++) {
            canvas.drawCircle(startX + i * spacing, cy, mRadius, mFillPaint);
        }
        mFillPaint.setColor(mSelectedColor);
        // The marker sits between two circles while the pager is mid-scroll.
        canvas.drawCircle(startX + (mCurrentPage + mPageOffset) * spacing, cy, mRadius, mFillPaint);
        for (int i = 0; i < mPageCount; i++) {
            float x = startX + i * spacing;
            canvas.drawCircle(x, cy, mRadius, mStrokePaint);
            // The covered circle gets the normal colour so its digit stands out on the filled
            // marker.
            mTextPaint.setColor(i == nearest ? mNormalColor : mSelectedColor);
            canvas.drawText(String.valueOf(i + 1), x, textY, mTextPaint);
        }
    }
}
