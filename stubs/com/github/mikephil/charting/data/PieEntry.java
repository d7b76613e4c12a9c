package com.github.mikephil.charting.data;

/** Stand-in for MPAndroidChart's PieEntry (v3, JitPack only): a slice's value and its label. */
public class PieEntry extends Entry {
    private final String label;

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
