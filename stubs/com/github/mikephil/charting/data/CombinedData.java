package com.github.mikephil.charting.data;

// Stand-in for MPAndroidChart's CombinedData: the line data and the point data of one chart.
public class CombinedData {
    private LineData lineData;
    private ScatterData scatterData;

    public void setData(LineData data) {
        lineData = data;
    }

    public void setData(ScatterData data) {
        scatterData = data;
    }

    public LineData getLineData() {
        return lineData;
    }

    public ScatterData getScatterData() {
        return scatterData;
    }

    /** Entries are read again on each draw, so there is nothing to recompute. */
    public void notifyDataChanged() {
    }
}
