/*
 * Replacement for the charting library, which no reachable registry serves: only what this app
 * calls, written for it.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/** Entries under one legend label, with the colours they are drawn in, in turn. */
public class DataSet<T extends Entry> {
    public final List<T> entries;
    public final String label;
    private int[] colors = {Color.GRAY};

    public DataSet(List<T> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public int getColor(int index) {
        return colors[index % colors.length];
    }
}
