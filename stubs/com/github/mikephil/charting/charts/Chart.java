/*
 * Keeps the data and the settings, and animates phaseX or phaseY from 0 to 1. Each draw first
 * takes room for the legend, then lets the subclass draw into the content, then draws the legend
 * and the description.
 */
package com.github.mikephil.charting.charts;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's Chart (JitPack only): the view every chart is. It keeps the data
 * and the settings, runs the grow-in animations (phaseX/phaseY from 0 to 1), leaves the extra
 * offsets (dp) around the content and draws the legend, the description or, with no data, a
 * notice; each chart draws its data into the content rectangle.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet>> extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Legend legend = new Legend();
    private final Description description = new Description();
    protected T mData;
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    /**
     * touchEnabled and highlightPerTap are only stored; with no onTouchEvent here a tap never
     * highlights a value, whereas MPAndroidChart highlights the tapped value.
     */
    protected boolean touchEnabled = true;
    protected boolean highlightPerTap = true;
    /** Index of the highlighted entry of the first data set, -1 for none. */
    protected int highlighted = -1;
    private float extraLeft, extraTop, extraRight, extraBottom;
    /**
     * Clamped as in MPAndroidChart but never read, since this chart has no drag to slow down.
     */
    private float dragDecelerationFrictionCoef = 0.9f;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
        highlighted = -1;
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    /** The data's entries changed: measure them again and draw anew. */
    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.notifyDataChanged();
        }
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    /** v2: the description text. */
    public void setDescription(String text) {
        description.setText(text);
    }

    public Legend getLegend() {
        return legend;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeft = left;
        extraTop = top;
        extraRight = right;
        extraBottom = bottom;
    }

    public void setExtraLeftOffset(float offset) {
        extraLeft = offset;
    }

    public void setExtraTopOffset(float offset) {
        extraTop = offset;
    }

    public void setExtraRightOffset(float offset) {
        extraRight = offset;
    }

    public void setExtraBottomOffset(float offset) {
        extraBottom = offset;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    /** Highlights the given entries of the first data set; null clears every highlight. */
    public void highlightValues(Entry[] entries) {
        // Takes Entry objects rather than MPAndroidChart's Highlight objects, and matches only
        // entries[0], by identity, against the first data set; this class draws no highlight.
        highlighted = -1;
        if (entries != null && entries.length > 0 && mData != null && mData.getDataSetCount() > 0) {
            IDataSet set = mData.getDataSetByIndex(0);
            for (int i = 0; i < set.getEntryCount(); i++) {
                if (set.getEntryForIndex(i) == entries[0]) {
                    highlighted = i;
                }
            }
        }
        invalidate();
    }

    public void animateX(int durationMillis) {
        animate(durationMillis, null, true);
    }

    public void animateY(int durationMillis) {
        animate(durationMillis, null, false);
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        animate(durationMillis, easing, false);
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        animate(durationMillis, Easing.getEasingFunctionFromOption(easing), false);
    }

    private void animate(int durationMillis, TimeInterpolator easing, boolean alongX) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        if (easing != null) {
            animator.setInterpolator(easing);
        }
        animator.addUpdateListener(a -> {
            if (alongX) {
                phaseX = (float) a.getAnimatedValue();
            } else {
                phaseY = (float) a.getAnimatedValue();
            }
            invalidate();
        });
        animator.start();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(dp(12f));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        legendEntries(labels, colors);
        RectF content = new RectF(getPaddingLeft() + dp(extraLeft), getPaddingTop() + dp(extraTop),
                getWidth() - getPaddingRight() - dp(extraRight), getHeight() - getPaddingBottom() - dp(extraBottom));
        RectF legendBox = legend.isEnabled() && !labels.isEmpty() ? placeLegend(content, labels) : null;
        drawData(canvas, content);
        if (legendBox != null) {
            drawLegend(canvas, legendBox, labels, colors);
        }
        String text = description.getText();
        if (description.isEnabled() && !text.isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(description.getTextColor());
            paint.setTextSize(dp(description.getTextSize()));
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(text, getWidth() - getPaddingRight() - dp(5f), getHeight() - getPaddingBottom() - dp(5f), paint);
        }
    }

    /** Draws the data into the content rectangle. */
    protected abstract void drawData(Canvas canvas, RectF content);

    /** One legend entry per data set with a label; charts with a colour per entry list those. */
    protected void legendEntries(List<String> labels, List<Integer> colors) {
        for (IDataSet set : mData.getDataSets()) {
            if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                labels.add(set.getLabel());
                colors.add(set.getColor(0));
            }
        }
    }

    /** Where the legend goes; unless drawn inside, the content gives up that room. */
    private RectF placeLegend(RectF content, List<String> labels) {
        paint.setTextSize(dp(legend.getTextSize()));
        float line = paint.getFontSpacing();
        float box = line * 0.7f;
        float width = 0f;
        float height = 0f;
        boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        for (String label : labels) {
            float w = box + dp(5f) + paint.measureText(label);
            width = vertical ? Math.max(width, w) : width + w + dp(10f);
            height = vertical ? height + line + dp(legend.getYEntrySpace()) : line;
        }
        float left;
        switch (legend.getHorizontalAlignment()) {
            case RIGHT:
                left = content.right - width;
                break;
            case CENTER:
                left = content.centerX() - width / 2f;
                break;
            default:
                left = content.left;
        }
        float top;
        switch (legend.getVerticalAlignment()) {
            case TOP:
                top = content.top;
                break;
            case CENTER:
                top = content.centerY() - height / 2f;
                break;
            default:
                top = content.bottom - height;
        }
        RectF place = new RectF(left, top, left + width, top + height);
        if (!legend.isDrawInsideEnabled()) {
            if (vertical && legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
                content.right -= width + dp(legend.getYOffset());
            } else if (vertical && legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) {
                content.left += width + dp(legend.getYOffset());
            } else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                content.top += height + dp(legend.getYOffset());
            } else {
                content.bottom -= height + dp(legend.getYOffset());
            }
        }
        return place;
    }

    private void drawLegend(Canvas canvas, RectF place, List<String> labels, List<Integer> colors) {
        boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        paint.setTextSize(dp(legend.getTextSize()));
        float line = paint.getFontSpacing();
        float box = line * 0.7f;
        float x = place.left;
        float y = place.top;
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < labels.size(); i++) {
            paint.setColor(colors.get(i));
            canvas.drawRect(x, y + (line - box) / 2f, x + box, y + (line + box) / 2f, paint);
            paint.setColor(legend.getTextColor());
            canvas.drawText(labels.get(i), x + box + dp(5f), y + line - paint.descent(), paint);
            if (vertical) {
                y += line + dp(legend.getYEntrySpace());
            } else {
                x += box + dp(15f) + paint.measureText(labels.get(i));
            }
        }
    }

    /** Text centred on (x, y). */
    protected void drawCentred(Canvas canvas, String text, float x, float y) {
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, x, y - (paint.ascent() + paint.descent()) / 2f, paint);
    }
}
