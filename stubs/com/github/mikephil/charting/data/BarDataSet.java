package com.github.mikephil.charting.data;

import java.util.List;

/** Stand-in for MPAndroidChart's BarDataSet (v3, JitPack only): a series of bars. */
public class BarDataSet extends DataSet<BarEntry> {

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }
}
