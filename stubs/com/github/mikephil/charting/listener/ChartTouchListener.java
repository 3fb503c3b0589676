package com.github.mikephil.charting.listener;

// Stand-in for MPAndroidChart's ChartTouchListener: only its gesture names are used.
public class ChartTouchListener {

    public enum ChartGesture {
        NONE, DRAG
    }
}
