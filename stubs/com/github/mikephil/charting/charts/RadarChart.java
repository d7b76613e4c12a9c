/*
 * Draws spokes from the top clockwise, a ring at each y-axis label and each set's outline scaled
 * to the y range; the web is never rotated, and it is drawn opaque, where MPAndroidChart applies a
 * default web alpha.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

/**
 * Stand-in for MPAndroidChart's RadarChart (JitPack only): one spoke per x position from the top
 * clockwise, labelled with its x label, a web ring at each y-axis label, and each data set as an
 * outline whose distance from the centre is its value on the y axis' range.
 */
public class RadarChart extends Chart<RadarData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis yAxis = new YAxis(YAxis.AxisDependency.LEFT);
    private float webLineWidth = 2.5f;
    private float webLineWidthInner = 1.5f;
    private int webColor = Color.rgb(122, 122, 122);
    private int webColorInner = Color.rgb(122, 122, 122);
    private boolean rotationEnabled = true;

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getYAxis() {
        return yAxis;
    }

    /** The spokes' width, in dp. */
    public void setWebLineWidth(float width) {
        webLineWidth = width;
    }

    /** The rings' width, in dp. */
    public void setWebLineWidthInner(float width) {
        webLineWidthInner = width;
    }

    public void setWebColor(int color) {
        webColor = color;
    }

    public void setWebColorInner(int color) {
        webColorInner = color;
    }

    /**
     * Stored but never read, so unlike MPAndroidChart's RadarChart no drag rotates the web.
     */
    public void setRotationEnabled(boolean value) {
        rotationEnabled = value;
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        int spokes = Math.max(mData.getXLabelCount(), (int) mData.getXMax() + 1);
        paint.setTextSize(dp(xAxis.getTextSize()));
        float cx = content.centerX();
        float cy = content.centerY();
        float radius = Math.min(content.width(), content.height()) / 2f - paint.getFontSpacing() * 1.5f;
        if (spokes < 3 || radius <= 0f) {
            return;
        }
        float[] range = yAxis.range(Math.min(0f, mData.getYMin()), mData.getYMax());
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(webColor);
        paint.setStrokeWidth(dp(webLineWidth));
        for (int i = 0; i < spokes; i++) {
            canvas.drawLine(cx, cy, cx + radius * cos(i, spokes), cy + radius * sin(i, spokes), paint);
        }
        paint.setColor(webColorInner);
        paint.setStrokeWidth(dp(webLineWidthInner));
        for (float level : yAxis.labels(range[0], range[1])) {
            float r = (level - range[0]) / (range[1] - range[0]) * radius;
            canvas.drawPath(polygon(cx, cy, spokes, spokes, i -> r), paint);
        }
        for (IRadarDataSet set : mData.getDataSets()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor(0));
            paint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(polygon(cx, cy, spokes, Math.min(spokes, set.getEntryCount()), i ->
                    (set.getEntryForIndex(i).getY() - range[0]) / (range[1] - range[0]) * radius * phaseY), paint);
        }
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(xAxis.getTextColor());
            float r = radius + paint.getFontSpacing();
            for (int i = 0; i < spokes; i++) {
                String label = mData.getXLabel(i);
                if (label != null) {
                    drawCentred(canvas, label, cx + r * cos(i, spokes), cy + r * sin(i, spokes));
                }
            }
        }
    }

    private interface Radius {
        float of(int spoke);
    }

    /** The outline through the first points spokes, each at its radius. */
    private Path polygon(float cx, float cy, int spokes, int points, Radius radius) {
        Path path = new Path();
        for (int i = 0; i < points; i++) {
            float r = radius.of(i);
            float x = cx + r * cos(i, spokes);
            float y = cy + r * sin(i, spokes);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }

    private static float cos(int spoke, int spokes) {
        return (float) Math.cos(Math.toRadians(270f + 360f * spoke / spokes));
    }

    private static float sin(int spoke, int spokes) {
        return (float) Math.sin(Math.toRadians(270f + 360f * spoke / spokes));
    }
}
