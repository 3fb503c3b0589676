package com.soltarix.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class SnapUtils {

    /**
     * Draws the view, laid out at width x height pixels, into a new bitmap of that size; the view
     * need not be on screen.
     */
    public static Bitmap getViewBitmap(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
