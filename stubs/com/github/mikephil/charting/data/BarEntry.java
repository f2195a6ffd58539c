/*
 * Replacement for the charting library, which no reachable registry serves: only what this app
 * calls, written for it.
 */
package com.github.mikephil.charting.data;

/** One bar of a bar chart. */
public class BarEntry extends Entry {
    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
