package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's XAxis (JitPack only): where the x labels go and, in v2, how many
 * labels to skip between two drawn ones.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition position = XAxisPosition.TOP;
    private int spaceBetweenLabels;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public void setSpaceBetweenLabels(int labels) {
        spaceBetweenLabels = Math.max(0, labels);
    }

    public int getSpaceBetweenLabels() {
        return spaceBetweenLabels;
    }
}
