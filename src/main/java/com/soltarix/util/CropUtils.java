package com.soltarix.util;

import android.graphics.Bitmap;

public class CropUtils {

    /**
     * Rounds all four corners.
     */
    public static final int ALL = 1;

    /**
     * The bitmap with rounded corners of roundPx pixels; the only type is ALL, any other returns
     * the bitmap as it is.
     */
    public static Bitmap fillet(int type, Bitmap bitmap, int roundPx) {
        return type == ALL ? ImageUtils.toRoundedCornerBitmap(bitmap, roundPx) : bitmap;
    }
}
