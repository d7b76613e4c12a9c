/*
 * Draws each bar from zero to its value scaled by phaseY, with an optional grey shadow and the
 * value text.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.Entry;

/**
 * Stand-in for MPAndroidChart's BarChart (v3, JitPack only): a bar of the data's bar width at each
 * entry's x, from zero to its value, with the value above the bar (or inside its top).
 */
public class BarChart extends BarLineChartBase<BarData> {
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean value) {
        drawBarShadow = value;
    }

    public void setDrawValueAboveBar(boolean value) {
        drawValueAboveBar = value;
    }

    @Override
    protected float xPadding() {
        return mData.getBarWidth() / 2f;
    }

    @Override
    protected boolean fromZero() {
        return true;
    }

    @Override
    protected void drawSeries(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        for (BarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float left = xToPixel(e.getX() - half);
                float right = xToPixel(e.getX() + half);
                float zero = yToPixel(set.getAxisDependency(), 0f);
                // phaseX is not applied, so animateX leaves the bars as they are, unlike
                // MPAndroidChart, which draws only the phaseX share of them.
                float top = yToPixel(set.getAxisDependency(), e.getY() * phaseY);
                paint.setStyle(Paint.Style.FILL);
                if (drawBarShadow) {
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, getPaddingTop(), right, getHeight() - getPaddingBottom(), paint);
                }
                paint.setColor(set.getColor(i));
                canvas.drawRect(left, Math.min(zero, top), right, Math.max(zero, top), paint);
                if (set.isDrawValuesEnabled()) {
                    paint.setTextSize(dp(set.getValueTextSize()));
                    float gap = paint.getFontSpacing() / 2f + dp(2f);
                    boolean up = e.getY() >= 0f;
                    float y = drawValueAboveBar == up ? top - gap : top + gap;
                    drawValue(canvas, set, i, (left + right) / 2f, y);
                }
            }
        }
    }
}
