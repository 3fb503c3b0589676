package com.github.mikephil.charting.components;

// Stand-in for MPAndroidChart's Legend: the chart draws no legend (every caller turns it off), so
// these settings have no effect.
public class Legend {

    public enum LegendPosition {
        BELOW_CHART_CENTER
    }

    public void setEnabled(boolean enabled) {
    }

    public void setWordWrapEnabled(boolean enabled) {
    }

    public void setPosition(LegendPosition position) {
    }
}
