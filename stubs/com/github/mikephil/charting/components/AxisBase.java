package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

/**
 * Stand-in for MPAndroidChart's AxisBase (JitPack only): an axis' line, grid lines and labels,
 * its fixed range (v2 setAxisMinValue/MaxValue) and the positions of its labels.
 */
public abstract class AxisBase extends ComponentBase {
    protected boolean drawLabels = true;
    protected boolean drawAxisLine = true;
    protected boolean drawGridLines = true;
    protected int axisLineColor = Color.GRAY;
    protected int gridColor = Color.rgb(0xdd, 0xdd, 0xdd);
    protected int labelCount = 6;
    protected boolean forceLabels;
    protected float axisMin = Float.NaN;
    protected float axisMax = Float.NaN;
    protected ValueFormatter valueFormatter;
    protected float granularity;

    public void setDrawLabels(boolean value) {
        drawLabels = value;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawAxisLine(boolean value) {
        drawAxisLine = value;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawGridLines(boolean value) {
        drawGridLines = value;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    /** force: exactly count labels, evenly from the axis minimum to its maximum. */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, Math.min(25, count));
        forceLabels = force;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setAxisMinValue(float min) {
        axisMin = min;
    }

    public void setAxisMaxValue(float max) {
        axisMax = max;
    }

    /** The smallest step between two labels (unless their count is forced). */
    public void setGranularity(float step) {
        granularity = step;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** The axis range for data from dataMin to dataMax: the fixed ends where they are set. */
    public float[] range(float dataMin, float dataMax) {
        float min = Float.isNaN(axisMin) ? dataMin : axisMin;
        float max = Float.isNaN(axisMax) ? dataMax : axisMax;
        if (max <= min) {
            max = min + 1f;
            min -= Float.isNaN(axisMin) ? 1f : 0f;
        }
        return new float[]{min, max};
    }

    /** The values to label between min and max: forced even steps, or round steps inside. */
    public float[] labels(float min, float max) {
        if (forceLabels) {
            float[] out = new float[labelCount];
            for (int i = 0; i < labelCount; i++) {
                out[i] = min + (max - min) * i / (labelCount - 1);
            }
            return out;
        }
        double step = Math.max(granularity, roundStep((max - min) / (labelCount - 1)));
        double first = Math.ceil(min / step) * step;
        int n = (int) Math.floor((max - first) / step + 1e-6) + 1;
        float[] out = new float[Math.max(0, n)];
        for (int i = 0; i < out.length; i++) {
            out[i] = (float) (first + i * step);
        }
        return out;
    }

    private static double roundStep(double raw) {
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double n = raw / magnitude;
        return (n > 5 ? 10 : n > 2 ? 5 : n > 1 ? 2 : 1) * magnitude;
    }

    public String format(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value);
        }
        return new DecimalFormat("0.##").format(value);
    }
}
