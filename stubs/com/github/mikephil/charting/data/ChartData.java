package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's ChartData (JitPack only): the data sets one chart draws, their
 * x and y extent, and (v2) the labels of the x positions. The value-text settings made here go to
 * every data set.
 */
public abstract class ChartData<T extends IDataSet> {
    protected final List<T> dataSets;
    private final List<String> xVals;
    private float xMin, xMax, yMin, yMax;

    protected ChartData(List<String> xVals, List<T> dataSets) {
        this.xVals = xVals;
        // The list passed in is copied, so later changes to the caller's list do not show up here;
        // the library's ChartData keeps the very list it is given.
        this.dataSets = new ArrayList<>(dataSets);
        notifyDataChanged();
    }

    /** Works out the extent of the data again after its entries changed. */
    public void notifyDataChanged() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (T set : dataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xVals != null && !xVals.isEmpty()) {
            xMin = Math.min(xMin, 0f);
            xMax = Math.max(xMax, xVals.size() - 1);
        }
    }

    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }

    public float getYMin() {
        return yMin;
    }

    public float getYMax() {
        return yMax;
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : dataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    /** The v2 label of x position index, or null. */
    public String getXLabel(int index) {
        return xVals != null && index >= 0 && index < xVals.size() ? xVals.get(index) : null;
    }

    public int getXLabelCount() {
        return xVals == null ? 0 : xVals.size();
    }

    /**
     * A null formatter reaches every data set here, and each then falls back to its default; the
     * library's ChartData ignores null and leaves the formatters already set.
     */
    public void setValueFormatter(ValueFormatter formatter) {
        for (T set : dataSets) {
            set.setValueFormatter(formatter);
        }
    }

    public void setValueTextSize(float size) {
        for (T set : dataSets) {
            set.setValueTextSize(size);
        }
    }

    public void setValueTextColor(int color) {
        for (T set : dataSets) {
            set.setValueTextColor(color);
        }
    }

    public void setDrawValues(boolean enabled) {
        for (T set : dataSets) {
            set.setDrawValues(enabled);
        }
    }

    protected static <S> List<S> listOf(S[] items) {
        List<S> out = new ArrayList<>();
        for (S item : items) {
            out.add(item);
        }
        return out;
    }
}
