package com.github.mikephil.charting.formatter;

// Stand-in for MPAndroidChart's older AxisValueFormatter: an axis label formatter that also names
// its decimal digits.
public interface AxisValueFormatter extends IAxisValueFormatter {
    int getDecimalDigits();
}
