/*
 * Replacement for the charting library, which no reachable registry serves: only what this app
 * calls, written for it.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

/** Colour sets for data sets. */
public class ColorTemplate {
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(229, 57, 53), Color.rgb(251, 140, 0), Color.rgb(253, 216, 53),
            Color.rgb(67, 160, 71), Color.rgb(30, 136, 229)};
    public static final int[] JOYFUL_COLORS = {
            Color.rgb(216, 27, 96), Color.rgb(142, 36, 170), Color.rgb(0, 172, 193),
            Color.rgb(124, 179, 66), Color.rgb(255, 179, 0)};
}
