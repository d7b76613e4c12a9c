package com.github.mikephil.charting.formatter;

/**
 * Stand-in for MPAndroidChart's ValueFormatter (v3, JitPack only): turns a value (or an x-axis
 * position) into the text a chart draws for it.
 */
public abstract class ValueFormatter {

    public abstract String getFormattedValue(float value);
}
