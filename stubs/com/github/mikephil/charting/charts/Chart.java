/*
 * Replacement for the charting library, which no reachable registry serves: only what this app
 * calls, written for it.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

/**
 * Draws the data it is given: vertical bars for BarData, a line through the points for LineData,
 * the x labels under them, the legend and the description at the bottom.
 */
public class Chart extends View {
    private ChartData data;
    private String description = "";
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float textSize;
    /** Share of each value drawn, growing from 0 to 1 while animateXY runs. */
    protected float phase = 1f;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = 11 * getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(textSize);
    }

    public void setData(ChartData data) {
        this.data = data;
        invalidate();
    }

    public ChartData getData() {
        return data;
    }

    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    /**
     * Runs one animator for the longer of the two durations and scales only the drawn value
     * heights, unlike the charting library, which animates the x and y axes separately with their
     * own durations.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(durationMillisX, durationMillisY));
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float bottom = getHeight() - textSize;
        paint.setColor(Color.DKGRAY);
        if (data == null || data.dataSet.entries.isEmpty()) {
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description, getWidth() - textSize, bottom, paint);
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(data.dataSet.label, textSize * 2, bottom, paint);
        paint.setColor(data.dataSet.getColor(0));
        canvas.drawRect(textSize / 2, bottom - textSize * 0.8f, textSize * 1.3f, bottom, paint);
        float max = 0;
        for (Entry e : data.dataSet.entries) {
            max = Math.max(max, e.val);
        }
        // Lays out the plot area with no axes or grid lines, unlike the charting library's bar and
        // line charts, which draw both by default.
        RectF area = new RectF(textSize, textSize * 1.5f, getWidth() - textSize, bottom - textSize * 2.5f);
        drawData(canvas, data, max > 0 ? max : 1, area);
    }

    /** One slot per x label; each entry is drawn in the slot of its xIndex. */
    protected void drawData(Canvas canvas, ChartData data, float max, RectF area) {
        DataSet<? extends Entry> set = data.dataSet;
        float slot = area.width() / Math.max(data.xVals.size(), set.entries.size());
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.DKGRAY);
        for (int i = 0; i < data.xVals.size(); i++) {
            canvas.drawText(data.xVals.get(i), area.left + slot * (i + 0.5f), area.bottom + textSize * 1.2f, paint);
        }
        Path line = new Path();
        for (int i = 0; i < set.entries.size(); i++) {
            Entry e = set.entries.get(i);
            float x = area.left + slot * (e.xIndex + 0.5f);
            float y = area.bottom - area.height() * e.val / max * phase;
            paint.setColor(set.getColor(i));
            if (data instanceof BarData) {
                canvas.drawRect(x - slot * 0.4f, y, x + slot * 0.4f, area.bottom, paint);
            } else {
                canvas.drawCircle(x, y, textSize / 3, paint);
                if (i == 0) {
                    line.moveTo(x, y);
                } else {
                    line.lineTo(x, y);
                }
            }
            paint.setColor(Color.DKGRAY);
            canvas.drawText(String.valueOf(e.val), x, y - textSize / 2, paint);
        }
        paint.setColor(set.getColor(0));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(textSize / 5);
        canvas.drawPath(line, paint);
        paint.setStyle(Paint.Style.FILL);
    }
}
