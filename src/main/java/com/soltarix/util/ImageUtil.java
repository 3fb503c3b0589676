package com.soltarix.util;

import android.graphics.Bitmap;

public class ImageUtil {

    /**
     * A copy of the bitmap with its corners rounded by roundPx pixels.
     */
    public static Bitmap toRoundCorner(Bitmap bitmap, float roundPx) {
        return ImageUtils.toRoundedCornerBitmap(bitmap, roundPx);
    }
}
