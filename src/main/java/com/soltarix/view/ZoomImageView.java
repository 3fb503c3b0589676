/*
 * Holds a single Matrix that places the drawable and that all gestures change. resetMatrix builds
 * the base placement from the fit rect and the drawable's intrinsic size. Pinch and double tap
 * change the scale through zoomBy, drags translate the matrix, and each change ends in
 * applyMatrix, which moves the picture back into place against the fit rect. Subclasses can change
 * the rect and the fill rule, and resetMatrix runs again whenever the drawable or view size
 * changes.
 */
package com.soltarix.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose picture is fitted into getFitRect() (inside it, or covering it when covers()
 * is true) and can then be zoomed with two fingers up to four times, moved while zoomed, and zoomed
 * in or back with a double tap. While zoomed in, the parent (a pager) does not take the drag.
 */
public class ZoomImageView extends ImageView {

    /**
     * A limit relative to the base scale, not an absolute scale.
     */
    private static final float MAX_ZOOM = 4f;

    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    /**
     * The fit scale set by resetMatrix; zoomBy never goes below it.
     */
    private float mBaseScale = 1f;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without MATRIX scale type the ImageView ignores setImageMatrix.
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The gesture detector reports the distance scrolled, so its negative moves the
                // picture with the finger.
                mMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (isZoomed()) {
                    resetMatrix();
                } else {
                    zoomBy(2f, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    protected RectF getFitRect() {
        return new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
    }

    protected boolean covers() {
        return false;
    }

    /**
     * Only the X scale is read, since every change to the matrix here scales both axes by the same
     * factor.
     */
    private float getScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private boolean isZoomed() {
        // The 1% margin keeps float rounding after zooming back down from counting as zoomed.
        return getScale() > mBaseScale * 1.01f;
    }

    /** Shows the whole picture at its base scale, centred in the fit rect. */
    protected void resetMatrix() {
        Drawable d = getDrawable();
        RectF r = getFitRect();
        // Skips drawables without an intrinsic size and views not laid out yet; the previous
        // matrix stays.
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || r.width() <= 0
                || r.height() <= 0) {
            return;
        }
        float sx = r.width() / d.getIntrinsicWidth();
        float sy = r.height() / d.getIntrinsicHeight();
        // For a 1000x500 picture in a 400x400 rect, sx is 0.4 and sy is 0.8: fitting picks 0.4,
        // giving a 400x200 picture moved down 100 px; covering picks 0.8, giving 800x400 moved
        // left 200 px.
        mBaseScale = covers() ? Math.max(sx, sy) : Math.min(sx, sy);
        mMatrix.setScale(mBaseScale, mBaseScale);
        mMatrix.postTranslate(r.centerX() - d.getIntrinsicWidth() * mBaseScale / 2,
                r.centerY() - d.getIntrinsicHeight() * mBaseScale / 2);
        setImageMatrix(mMatrix);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        // With base 0.4 (limit 1.6), current scale 1.5 and factor 1.2, the target 1.8 is cut to
        // 1.6, so the matrix is scaled by 1.6/1.5 about the focus point.
        float target = Math.max(mBaseScale, Math.min(mBaseScale * MAX_ZOOM, scale * factor));
        mMatrix.postScale(target / scale, target / scale, focusX, focusY);
        applyMatrix();
    }

    /** Centres the picture along an axis where it is smaller than the fit rect, else keeps the rect covered. */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        RectF image = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // Maps the drawable's bounds to where they are drawn in the view now.
        mMatrix.mapRect(image);
        RectF r = getFitRect();
        mMatrix.postTranslate(shift(image.left, image.right, r.left, r.right),
                shift(image.top, image.bottom, r.top, r.bottom));
        setImageMatrix(mMatrix);
    }

    /**
     * For image 50..250 in rect 0..400 it returns 50, centring it at 100..300; for image -500..300
     * in the same rect it returns 100, so the right edge meets the rect; for image 0..800 it
     * returns 0.
     */
    private static float shift(float start, float end, float rectStart, float rectEnd) {
        if (end - start <= rectEnd - rectStart) {
            return (rectStart + rectEnd - start - end) / 2;
        }
        if (start > rectStart) {
            return rectStart - start;
        }
        return end < rectEnd ? rectEnd - end : 0;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A call made while the ImageView constructor is still running comes before this class's
        // fields are assigned, so mMatrix can still be null here.
        if (mMatrix != null) {
            resetMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        // Drags are not passed on during a pinch, so a pinch does not also move the picture.
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        if (getParent() != null) {
            // Re-evaluated on every event, so once the zoom returns to base scale, the parent can
            // take the drag again.
            getParent().requestDisallowInterceptTouchEvent(isZoomed());
        }
        // Returning true for every event keeps the whole gesture, including the later taps a
        // double tap needs, coming to this view.
        return true;
    }
}
