package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

// Stand-in for MPAndroidChart's ChartData: a list of data sets.
public abstract class ChartData<T extends DataSet> {
    private final List<T> dataSets = new ArrayList<>();

    public void addDataSet(T dataSet) {
        dataSets.add(dataSet);
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    /** Entries are read again on each draw, so there is nothing to recompute. */
    public void notifyDataChanged() {
    }
}
