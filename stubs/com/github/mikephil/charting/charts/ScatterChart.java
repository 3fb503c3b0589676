package com.github.mikephil.charting.charts;

// Stand-in for MPAndroidChart's ScatterChart: only its point shapes are used (points are drawn by
// CombinedChart).
public class ScatterChart {

    public enum ScatterShape {
        CIRCLE
    }
}
