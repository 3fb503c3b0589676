package com.github.mikephil.charting.data;

// Stand-in for MPAndroidChart's ScatterData: the point sets of a chart.
public class ScatterData extends ChartData<ScatterDataSet> {
}
