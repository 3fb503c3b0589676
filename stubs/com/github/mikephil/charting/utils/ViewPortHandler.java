package com.github.mikephil.charting.utils;

import android.graphics.RectF;

// Stand-in for MPAndroidChart's ViewPortHandler: the area of the chart view the data is drawn in.
public class ViewPortHandler {
    private final RectF contentRect = new RectF();

    public RectF getContentRect() {
        return contentRect;
    }
}
