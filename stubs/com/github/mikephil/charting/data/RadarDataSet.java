package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.List;

/** Stand-in for MPAndroidChart's RadarDataSet (JitPack only): one outline on a radar web. */
public class RadarDataSet extends LineRadarDataSet<Entry> implements IRadarDataSet {

    public RadarDataSet(List<Entry> values, String label) {
        super(values, label, 2.5f);
    }
}
