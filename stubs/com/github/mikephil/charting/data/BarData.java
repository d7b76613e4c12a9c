package com.github.mikephil.charting.data;

/** Stand-in for MPAndroidChart's BarData (v3, JitPack only): bar series and the bar width. */
public class BarData extends ChartData<BarDataSet> {
    private float barWidth = 0.85f;

    public BarData(BarDataSet... dataSets) {
        super(null, listOf(dataSets));
    }

    /** The width of a bar in x units (1 is the distance between two x positions). */
    public void setBarWidth(float width) {
        barWidth = width;
    }

    public float getBarWidth() {
        return barWidth;
    }
}
