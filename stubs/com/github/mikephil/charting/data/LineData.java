package com.github.mikephil.charting.data;

// Stand-in for MPAndroidChart's LineData: the line sets of a chart.
public class LineData extends ChartData<LineDataSet> {
}
