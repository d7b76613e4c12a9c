/*
 * Fits each y axis' range to the data sets measured on it and shrinks the content for labels and
 * offsets, then draws the grid, the axes and the series.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * Stand-in for MPAndroidChart's BarLineChartBase (JitPack only): a chart on x and y axes. It
 * works out each y axis' range from the data sets measured on it, draws the grid, the axis lines,
 * the labels and the zero line, and maps values to the content (xToPixel/yToPixel) for the data.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet>> extends Chart<T> {
    private static final float MIN_OFFSET = 10f;
    protected final XAxis xAxis = new XAxis();
    protected final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    /**
     * Defaults to true, while MPAndroidChart leaves the grid background off until it is enabled.
     */
    private boolean drawGridBackground = true;
    /**
     * pinchZoom and scaleEnabled are only stored; with no touch handling here the chart never
     * zooms, scales or drags, unlike MPAndroidChart.
     */
    private boolean pinchZoom;
    private boolean scaleEnabled = true;
    private RectF content;
    private float xMin, xMax;
    private final float[][] yRange = new float[2][];

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean value) {
        drawGridBackground = value;
    }

    public void setPinchZoom(boolean value) {
        pinchZoom = value;
    }

    public void setScaleEnabled(boolean value) {
        scaleEnabled = value;
    }

    /** How far the x range reaches past the first and last entry (half a bar for bars). */
    protected float xPadding() {
        return 0f;
    }

    /** Whether the y range must hold zero (bars grow from it). */
    protected boolean fromZero() {
        return false;
    }

    protected float xToPixel(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    protected float yToPixel(YAxis.AxisDependency axis, float y) {
        float[] r = yRange[axis.ordinal()];
        return content.bottom - (y - r[0]) / (r[1] - r[0]) * content.height();
    }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        xMin = mData.getXMin() - xPadding();
        xMax = Math.max(mData.getXMax() + xPadding(), xMin + 1f);
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            float min = Float.MAX_VALUE;
            float max = -Float.MAX_VALUE;
            for (IDataSet set : mData.getDataSets()) {
                if (set.getAxisDependency() == axis.getAxisDependency()) {
                    for (int i = 0; i < set.getEntryCount(); i++) {
                        min = Math.min(min, set.getEntryForIndex(i).getY());
                        max = Math.max(max, set.getEntryForIndex(i).getY());
                    }
                }
            }
            if (min > max) {
                min = mData.getYMin();
                max = mData.getYMax();
            }
            if (fromZero()) {
                min = Math.min(min, 0f);
                max = Math.max(max, 0f);
            }
            yRange[axis.getAxisDependency().ordinal()] = axis.range(min, max);
        }
        content = new RectF(area);
        content.left += Math.max(dp(MIN_OFFSET), labelRoom(axisLeft));
        content.right -= Math.max(dp(MIN_OFFSET), labelRoom(axisRight));
        float xRoom = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? dp(xAxis.getTextSize() + xAxis.getYOffset()) : 0f;
        content.top = Math.max(content.top, 0f) + (xAxis.getPosition() == XAxis.XAxisPosition.TOP ? xRoom : 0f);
        content.bottom -= xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? xRoom : 0f;
        content.top += dp(MIN_OFFSET);
        content.bottom -= dp(MIN_OFFSET);
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawYAxis(canvas, axisLeft, content.left, Paint.Align.RIGHT);
        drawYAxis(canvas, axisRight, content.right, Paint.Align.LEFT);
        drawXAxis(canvas);
        drawSeries(canvas);
    }

    /** Draws the data sets. */
    protected abstract void drawSeries(Canvas canvas);

    private float labelRoom(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return 0f;
        }
        paint.setTextSize(dp(axis.getTextSize()));
        float[] r = yRange[axis.getAxisDependency().ordinal()];
        float widest = 0f;
        for (float value : axis.labels(r[0], r[1])) {
            widest = Math.max(widest, paint.measureText(axis.format(value)));
        }
        return widest + dp(10f);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float x, Paint.Align align) {
        if (!axis.isEnabled()) {
            return;
        }
        float[] r = yRange[axis.getAxisDependency().ordinal()];
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1f));
        for (float value : axis.labels(r[0], r[1])) {
            float y = yToPixel(axis.getAxisDependency(), value);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(axis.getGridColor());
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            if (axis.isDrawLabelsEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(axis.getTextColor());
                paint.setTextSize(dp(axis.getTextSize()));
                paint.setTextAlign(align);
                float tx = align == Paint.Align.RIGHT ? x - dp(5f) : x + dp(5f);
                canvas.drawText(axis.format(value), tx, y - (paint.ascent() + paint.descent()) / 2f, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        if (axis.isDrawZeroLineEnabled() && r[0] <= 0f && r[1] >= 0f) {
            float y = yToPixel(axis.getAxisDependency(), 0f);
            paint.setColor(axis.getZeroLineColor());
            paint.setStrokeWidth(dp(axis.getZeroLineWidth()));
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(axis.getAxisLineColor());
            paint.setStrokeWidth(dp(1f));
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float edge = bottom ? content.bottom : content.top;
        paint.setTextSize(dp(xAxis.getTextSize()));
        int step = xAxis.getSpaceBetweenLabels() + 1;
        for (int x = (int) Math.ceil(xMin); x <= xMax; x += step) {
            float px = xToPixel(x);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp(1f));
                paint.setColor(xAxis.getGridColor());
                canvas.drawLine(px, content.top, px, content.bottom, paint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                String label = mData.getXLabel(x) != null ? mData.getXLabel(x) : xAxis.format(x);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(xAxis.getTextColor());
                paint.setTextAlign(Paint.Align.CENTER);
                float ty = bottom ? edge + dp(xAxis.getYOffset()) - paint.ascent() : edge - dp(xAxis.getYOffset()) - paint.descent();
                canvas.drawText(label, px, ty, paint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1f));
            paint.setColor(xAxis.getAxisLineColor());
            canvas.drawLine(content.left, edge, content.right, edge, paint);
        }
    }

    /** The value text of entry index of set, centred on (x, y). */
    protected void drawValue(Canvas canvas, IDataSet set, int index, float x, float y) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dp(set.getValueTextSize()));
        paint.setColor(set.getValueTextColor(index));
        drawCentred(canvas, set.getValueFormatter().getFormattedValue(set.getEntryForIndex(index).getY()), x, y);
    }
}
