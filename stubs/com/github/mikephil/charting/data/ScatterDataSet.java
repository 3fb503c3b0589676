package com.github.mikephil.charting.data;

import com.github.mikephil.charting.charts.ScatterChart;

import java.util.List;

// Stand-in for MPAndroidChart's ScatterDataSet: entries drawn as separate points.
public class ScatterDataSet extends DataSet {
    private float scatterShapeSize = 15f;

    public ScatterDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    /** Every point is drawn as a circle, the one shape the callers ask for. */
    public void setScatterShape(ScatterChart.ScatterShape shape) {
    }

    /** In dp. */
    public float getScatterShapeSize() {
        return scatterShapeSize;
    }

    public void setScatterShapeSize(float scatterShapeSize) {
        this.scatterShapeSize = scatterShapeSize;
    }
}
