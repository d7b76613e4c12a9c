package com.github.mikephil.charting.data;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's PieData (JitPack only): the one slice set of a pie; v2 gives the
 * slices' labels as x labels.
 */
public class PieData extends ChartData<PieDataSet> {

    public PieData(PieDataSet dataSet) {
        this(null, dataSet);
    }

    public PieData(List<String> xVals, PieDataSet dataSet) {
        super(xVals, Collections.singletonList(dataSet));
    }

    public PieDataSet getDataSet() {
        return dataSets.get(0);
    }

    /** The label of slice index: its PieEntry label, else its v2 x label. */
    public String getSliceLabel(int index) {
        Entry e = getDataSet().getEntryForIndex(index);
        return e instanceof PieEntry ? ((PieEntry) e).getLabel() : getXLabel(index);
    }
}
