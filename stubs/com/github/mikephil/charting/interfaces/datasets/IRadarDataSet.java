package com.github.mikephil.charting.interfaces.datasets;

/** Stand-in for MPAndroidChart's IRadarDataSet (JitPack only): a series drawn on a radar web. */
public interface IRadarDataSet extends IDataSet {

    float getLineWidth();
}
