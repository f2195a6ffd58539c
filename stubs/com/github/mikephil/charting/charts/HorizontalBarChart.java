/*
 * Replacement for the charting library, which no reachable registry serves: only what this app
 * calls, written for it.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

/** Bar chart lying on its side: one row per x label, its label on the left, its bar to the right. */
public class HorizontalBarChart extends Chart {

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas, ChartData data, float max, RectF area) {
        DataSet<? extends Entry> set = data.dataSet;
        float slot = area.height() / Math.max(data.xVals.size(), set.entries.size());
        float barsLeft = area.left + paint.measureText("0000-00-00 ");
        float barsWidth = area.right - barsLeft - paint.measureText("00000");
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(Color.DKGRAY);
        for (int i = 0; i < data.xVals.size(); i++) {
            canvas.drawText(data.xVals.get(i), area.left, area.top + slot * (i + 0.5f) + textSize / 3, paint);
        }
        for (int i = 0; i < set.entries.size(); i++) {
            Entry e = set.entries.get(i);
            float y = area.top + slot * (e.xIndex + 0.5f);
            float right = barsLeft + barsWidth * e.val / max * phase;
            paint.setColor(set.getColor(i));
            canvas.drawRect(barsLeft, y - slot * 0.4f, right, y + slot * 0.4f, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(String.valueOf(e.val), right + textSize / 3, y + textSize / 3, paint);
        }
    }
}
