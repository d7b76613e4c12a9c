package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's DataSet (JitPack only): the entries of one series with how they
 * are drawn: colours, value texts and the y axis they are measured on.
 */
public abstract class DataSet<T extends Entry> implements IDataSet {
    private static final ValueFormatter PLAIN = new ValueFormatter() {
        private final DecimalFormat format = new DecimalFormat("0.0");

        @Override
        public String getFormattedValue(float value) {
            return format.format(value);
        }
    };

    protected List<T> values;
    private final String label;
    private List<Integer> colors = Collections.singletonList(Color.rgb(140, 234, 255));
    private List<Integer> valueTextColors = Collections.singletonList(Color.BLACK);
    /**
     * The text size starts at 13 here, while the library's data sets start at 17.
     */
    private float valueTextSize = 13f;
    private ValueFormatter valueFormatter;
    private boolean drawValues = true;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    public DataSet(List<T> values, String label) {
        this.values = values == null ? new ArrayList<>() : values;
        this.label = label;
    }

    public void setValues(List<T> values) {
        // Only the list is replaced here; the library's DataSet also works out its min and max
        // again.
        this.values = values;
    }

    @Override
    public int getEntryCount() {
        return values.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return values.get(index);
    }

    @Override
    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        colors = Collections.singletonList(color);
    }

    public void setColors(List<Integer> colors) {
        this.colors = new ArrayList<>(colors);
    }

    @Override
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public void setValueTextColors(List<Integer> colors) {
        valueTextColors = new ArrayList<>(colors);
    }

    @Override
    public void setValueTextColor(int color) {
        valueTextColors = Collections.singletonList(color);
    }

    @Override
    public int getValueTextColor(int index) {
        return valueTextColors.get(index % valueTextColors.size());
    }

    @Override
    public void setValueTextSize(float size) {
        // The size is stored as given, so the getter returns the same number; the library converts
        // it from dp to pixels here.
        valueTextSize = size;
    }

    @Override
    public float getValueTextSize() {
        return valueTextSize;
    }

    @Override
    public void setValueFormatter(ValueFormatter formatter) {
        // A null formatter clears the one set before, so the fixed one-decimal default is used
        // again; the library ignores null and keeps the formatter it had.
        valueFormatter = formatter;
    }

    @Override
    public ValueFormatter getValueFormatter() {
        return valueFormatter == null ? PLAIN : valueFormatter;
    }

    @Override
    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }
}
