package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's Entry (JitPack only): one data point. v2 makes it from a value
 * and the index of its x label, which is its x position here.
 */
public class Entry {
    protected float x;
    protected float y;

    public Entry(float val, int xIndex) {
        this.x = xIndex;
        this.y = val;
    }

    protected Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
