package com.github.mikephil.charting.data;

/** Stand-in for MPAndroidChart's BarEntry (v3, JitPack only): a bar at x of height y. */
public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
