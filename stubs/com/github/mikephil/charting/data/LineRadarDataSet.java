package com.github.mikephil.charting.data;

import java.util.List;

/** Stand-in for MPAndroidChart's LineRadarDataSet (JitPack only): a series drawn as a line. */
public abstract class LineRadarDataSet<T extends Entry> extends DataSet<T> {
    private float lineWidth;

    public LineRadarDataSet(List<T> values, String label, float lineWidth) {
        super(values, label);
        this.lineWidth = lineWidth;
    }

    /** In dp. */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }
}
