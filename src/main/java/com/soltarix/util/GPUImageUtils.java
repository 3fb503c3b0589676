package com.soltarix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * The photo filters of the crop screen, done with colour matrices.
 */
public class GPUImageUtils {

    /**
     * Contrast (1 unchanged), then saturation (1 unchanged, 0 grey), then brightness (0
     * unchanged, -1 to 1).
     */
    public static Bitmap setGPUImageGroup(Context context, Bitmap bitmap, float contrast, float saturation, float brightness) {
        float t = (1 - contrast) * 127.5f;
        ColorMatrix matrix = new ColorMatrix(new float[]{
                contrast, 0, 0, 0, t,
                0, contrast, 0, 0, t,
                0, 0, contrast, 0, t,
                0, 0, 0, 1, 0});
        ColorMatrix sat = new ColorMatrix();
        sat.setSaturation(saturation);
        matrix.postConcat(sat);
        float b = brightness * 255;
        matrix.postConcat(new ColorMatrix(new float[]{
                1, 0, 0, 0, b,
                0, 1, 0, 0, b,
                0, 0, 1, 0, b,
                0, 0, 0, 1, 0}));
        return apply(bitmap, matrix);
    }

    /**
     * White balance for a colour temperature in kelvin: 5000 leaves the image as it is, higher
     * values warm it (more red, less blue), lower ones cool it.
     */
    public static Bitmap setGPUImageWhiteBalance(Context context, Bitmap bitmap, float temperature) {
        float t = temperature < 5000 ? 0.0004f * (temperature - 5000) : 0.00006f * (temperature - 5000);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(1 + t * 0.86f, 1 + t * 0.08f, 1 - t, 1);
        return apply(bitmap, matrix);
    }

    private static Bitmap apply(Bitmap bitmap, ColorMatrix matrix) {
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(bitmap, 0, 0, paint);
        return out;
    }
}
