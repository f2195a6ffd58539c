/*
 * Replacement for the charting library, which no reachable registry serves: only what this app
 * calls, written for it.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/** Drawn as one bar per entry. */
public class BarData extends ChartData {
    public BarData(List<String> xVals, BarDataSet dataSet) {
        super(xVals, dataSet);
    }
}
