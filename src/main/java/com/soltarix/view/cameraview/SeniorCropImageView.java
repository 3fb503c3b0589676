/*
 * Sets the zoom view's fit rect to the crop frame and asks that the picture cover it, so the zoom
 * and move rules keep the frame filled. A picture is loaded from a file on a worker thread and
 * shown on the UI thread, with the listener called before and after. onDraw darkens everything
 * outside the frame, and saveCrop maps the frame back through the inverse of the image matrix to
 * cut those pixels out of the bitmap.
 */
package com.soltarix.view.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.soltarix.view.ZoomImageView;

/**
 * A picture under a centred crop frame of a set width:height ratio, inset by a padding. The
 * picture always covers the frame and can be moved and zoomed beneath it; saveCrop returns the part
 * inside the frame.
 */
public class SeniorCropImageView extends ZoomImageView {

    public interface onBitmapLoadListener {
        void onLoadPrepare();

        void onLoadFinish();
    }

    /**
     * The longest side allowed after decoding, in pixels.
     */
    private static final int MAX_DECODE_SIZE = 2048;

    private final Paint mMaskPaint = new Paint();
    private final Paint mFramePaint = new Paint();
    /**
     * Width divided by height of the frame; 1 gives a square.
     */
    private float mCropRatio = 1f;
    private float mCropPadding;
    private Bitmap mOriginBitmap;
    private onBitmapLoadListener mLoadListener;

    public SeniorCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaskPaint.setColor(0x99000000);
        mFramePaint.setColor(0xFFFFFFFF);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setBitmapLoadingListener(onBitmapLoadListener listener) {
        mLoadListener = listener;
    }

    /** Crop frame width divided by its height. */
    public void setCropRatio(float ratio) {
        mCropRatio = ratio;
        // The frame depends on ratio and padding, so the picture is placed again against the new
        // frame.
        resetMatrix();
        invalidate();
    }

    public void setCropRectPadding(float padding) {
        mCropPadding = padding;
        resetMatrix();
        invalidate();
    }

    /** The picture as loaded by setImagePath, before any other bitmap was set. */
    public Bitmap getOriginBitmap() {
        return mOriginBitmap;
    }

    /** Decodes the file off the main thread, scaled down by powers of two to at most 2048 px a side. */
    public void setImagePath(final String path) {
        if (mLoadListener != null) {
            // Called on the thread that calls setImagePath, before decoding starts.
            mLoadListener.onLoadPrepare();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // With inJustDecodeBounds set, this call only fills in the image size and returns
                // no bitmap.
                BitmapFactory.decodeFile(path, options);
                options.inSampleSize = 1;
                // A 5000x3000 image tries 1 (5000), then 2 (2500), then stops at 4 (1250),
                // decoding to about 1250x750.
                while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_DECODE_SIZE) {
                    options.inSampleSize *= 2;
                }
                options.inJustDecodeBounds = false;
                final Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                // The bitmap is handed to the view through post so it is set on the UI thread,
                // where views must be changed.
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Saved before setImageBitmap so the field is already set when the
                        // listener hears the load has finished.
                        mOriginBitmap = bitmap;
                        setImageBitmap(bitmap);
                        if (mLoadListener != null) {
                            mLoadListener.onLoadFinish();
                        }
                    }
                });
            }
        }).start();
    }

    /** The part of the shown bitmap inside the crop frame, or null when no bitmap is shown. */
    public Bitmap saveCrop() {
        Drawable d = getDrawable();
        if (!(d instanceof BitmapDrawable) || ((BitmapDrawable) d).getBitmap() == null) {
            return null;
        }
        Bitmap src = ((BitmapDrawable) d).getBitmap();
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        RectF r = getFitRect();
        // Turns the frame from view coordinates into the drawable's coordinates.
        inverse.mapRect(r);
        // Converts drawable units into bitmap pixels, which differ when a BitmapDrawable scales
        // its bitmap for screen density.
        float fx = src.getWidth() / (float) d.getIntrinsicWidth();
        float fy = src.getHeight() / (float) d.getIntrinsicHeight();
        // Clamping keeps the start inside the bitmap and, below, keeps the size at least 1 and
        // within the bitmap's edges, as createBitmap requires.
        int left = Math.max(0, Math.min(src.getWidth() - 1, Math.round(r.left * fx)));
        int top = Math.max(0, Math.min(src.getHeight() - 1, Math.round(r.top * fy)));
        int width = Math.max(1, Math.min(src.getWidth() - left, Math.round(r.width() * fx)));
        int height = Math.max(1, Math.min(src.getHeight() - top, Math.round(r.height() * fy)));
        return Bitmap.createBitmap(src, left, top, width, height);
    }

    @Override
    protected RectF getFitRect() {
        // For a 1080x1920 view, 40 px padding and ratio 1: 1000x1840 is too tall, so the height
        // becomes 1000 and the frame spans 40..1040 by 460..1460.
        float w = getWidth() - 2 * mCropPadding;
        float h = getHeight() - 2 * mCropPadding;
        if (w / h > mCropRatio) {
            w = h * mCropRatio;
        } else {
            h = w / mCropRatio;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        return new RectF(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
    }

    @Override
    protected boolean covers() {
        // Makes the base scale the larger of the two fits, so the picture covers the frame instead
        // of fitting inside it.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF r = getFitRect();
        // The four mask rectangles above, below, left and right of the frame do not overlap, so
        // the shade is even everywhere outside the frame.
        canvas.drawRect(0, 0, getWidth(), r.top, mMaskPaint);
        canvas.drawRect(0, r.bottom, getWidth(), getHeight(), mMaskPaint);
        canvas.drawRect(0, r.top, r.left, r.bottom, mMaskPaint);
        canvas.drawRect(r.right, r.top, getWidth(), r.bottom, mMaskPaint);
        canvas.drawRect(r, mFramePaint);
    }
}
