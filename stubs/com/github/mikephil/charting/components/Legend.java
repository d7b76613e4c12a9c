package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Legend (JitPack only): where a chart lists its colours with their
 * labels. v3 places it by alignments and orientation, v2 by one LegendPosition; both end in the
 * same three settings.
 */
public class Legend extends ComponentBase {

    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    public enum LegendPosition { RIGHT_OF_CHART_CENTER }

    private LegendHorizontalAlignment horizontal = LegendHorizontalAlignment.LEFT;
    private LegendVerticalAlignment vertical = LegendVerticalAlignment.BOTTOM;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private boolean drawInside;
    private float yEntrySpace;

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
        horizontal = value;
    }

    public LegendHorizontalAlignment getHorizontalAlignment() {
        return horizontal;
    }

    public void setVerticalAlignment(LegendVerticalAlignment value) {
        vertical = value;
    }

    public LegendVerticalAlignment getVerticalAlignment() {
        return vertical;
    }

    public void setOrientation(LegendOrientation value) {
        orientation = value;
    }

    public LegendOrientation getOrientation() {
        return orientation;
    }

    public void setDrawInside(boolean value) {
        drawInside = value;
    }

    public boolean isDrawInsideEnabled() {
        return drawInside;
    }

    /** v2: right of the chart, centred on it, one entry under the other. */
    public void setPosition(LegendPosition position) {
        horizontal = LegendHorizontalAlignment.RIGHT;
        vertical = LegendVerticalAlignment.CENTER;
        orientation = LegendOrientation.VERTICAL;
        drawInside = false;
    }

    /** Space between two entries one under the other, in dp. */
    public void setYEntrySpace(float space) {
        yEntrySpace = space;
    }

    public float getYEntrySpace() {
        return yEntrySpace;
    }
}
