package com.github.mikephil.charting.components;

// Stand-in for MPAndroidChart's YAxis: a value axis beside the chart, whose range the caller may fix.
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT
    }

    private Float axisMinValue;
    private Float axisMaxValue;

    /** The fixed lowest value, or null to follow the data. */
    public Float getAxisMinValue() {
        return axisMinValue;
    }

    public void setAxisMinValue(float min) {
        axisMinValue = min;
    }

    /** The fixed highest value, or null to follow the data. */
    public Float getAxisMaxValue() {
        return axisMaxValue;
    }

    public void setAxisMaxValue(float max) {
        axisMaxValue = max;
    }
}
