package com.soltarix.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.Base64;

/**
 * Bitmap shapes for loaded images, and decoding of base64 images handed over by web pages.
 */
public class ImageUtils {

    private static final float DEFAULT_RADIUS = 20f;

    /**
     * A copy of the bitmap with its corners rounded by radius pixels.
     */
    public static Bitmap toRoundedCornerBitmap(Bitmap bitmap, float radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(output).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return output;
    }

    public static Bitmap toRoundCorner(Bitmap bitmap, float radius) {
        return toRoundedCornerBitmap(bitmap, radius);
    }

    public static Bitmap roundCorners(Bitmap bitmap, float radius) {
        return toRoundedCornerBitmap(bitmap, radius);
    }

    public static Bitmap roundCorners(Bitmap bitmap) {
        return toRoundedCornerBitmap(bitmap, DEFAULT_RADIUS);
    }

    /**
     * The largest centred circle of the bitmap, as a square bitmap.
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f, paint);
        return output;
    }

    /**
     * Decodes a base64 image, plain or as a data URL ("data:image/png;base64,..."); null when the
     * text is not an image.
     */
    public static Bitmap stringtoBitmap(String string) {
        if (string == null)
            return null;
        int comma = string.indexOf(',');
        if (string.startsWith("data:") && comma >= 0)
            string = string.substring(comma + 1);
        try {
            byte[] bytes = Base64.decode(string, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
