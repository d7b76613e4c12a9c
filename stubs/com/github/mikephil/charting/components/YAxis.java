package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * Stand-in for MPAndroidChart's YAxis (JitPack only): a value axis on one side, with room left
 * above and below the data (percent of its range) and an optional line at zero.
 */
public class YAxis extends AxisBase {

    public enum AxisDependency { LEFT, RIGHT }

    private final AxisDependency dependency;
    private float spaceTop = 10f;
    private float spaceBottom = 10f;
    private boolean drawZeroLine;
    private int zeroLineColor = Color.GRAY;
    private float zeroLineWidth = 1f;

    public YAxis(AxisDependency dependency) {
        this.dependency = dependency;
    }

    public AxisDependency getAxisDependency() {
        return dependency;
    }

    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    public void setSpaceBottom(float percent) {
        spaceBottom = percent;
    }

    public void setDrawZeroLine(boolean value) {
        drawZeroLine = value;
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }

    public void setZeroLineColor(int color) {
        zeroLineColor = color;
    }

    public int getZeroLineColor() {
        return zeroLineColor;
    }

    /**
     * This stub keeps the width exactly as given, whereas MPAndroidChart's YAxis converts it from
     * dp to pixels when it is set.
     */
    public void setZeroLineWidth(float width) {
        zeroLineWidth = width;
    }

    public float getZeroLineWidth() {
        return zeroLineWidth;
    }

    @Override
    public float[] range(float dataMin, float dataMax) {
        float[] r = super.range(dataMin, dataMax);
        float span = r[1] - r[0];
        if (Float.isNaN(axisMin)) {
            r[0] -= span * spaceBottom / 100f;
        }
        if (Float.isNaN(axisMax)) {
            r[1] += span * spaceTop / 100f;
        }
        return r;
    }
}
