package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.List;

/** Stand-in for MPAndroidChart's RadarData (v2 form, JitPack only): outlines over labelled spokes. */
public class RadarData extends ChartData<IRadarDataSet> {

    public RadarData(List<String> xVals, List<IRadarDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
