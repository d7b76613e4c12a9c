package com.github.mikephil.charting.interfaces.datasets;

/** Stand-in for MPAndroidChart's ILineDataSet (JitPack only): a series drawn as a line. */
public interface ILineDataSet extends IDataSet {

    float getLineWidth();

    int getCircleColor();

    float getCircleRadius();

    boolean isDrawCircleHoleEnabled();
}
