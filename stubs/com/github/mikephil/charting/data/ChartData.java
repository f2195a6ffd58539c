/*
 * Replacement for the charting library, which no reachable registry serves: only what this app
 * calls, written for it.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/** The x labels of a chart and the data set drawn over them. */
public class ChartData {
    public final List<String> xVals;
    public final DataSet<? extends Entry> dataSet;

    ChartData(List<String> xVals, DataSet<? extends Entry> dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }
}
