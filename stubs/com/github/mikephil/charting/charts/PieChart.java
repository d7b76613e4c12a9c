/*
 * Lays slices out clockwise from rotationAngle by each entry's absolute share of the total. While
 * drawing, it keeps the centre and radius in fields so that a later tap can be matched to a slice
 * by its distance and angle. Touches here serve only tap highlighting.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's PieChart (JitPack only): one slice per entry, sized by its share
 * of the total, clockwise from the rotation angle (0 = three o'clock), with an optional hole,
 * the text in its centre, the values (inside the slices or out on a line) and the labels. A tap
 * on a slice highlights it: it moves out by the data set's selection shift.
 */
public class PieChart extends Chart<PieData> {
    private boolean usePercentValues;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float transparentCircleRadius = 55f;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private boolean drawEntryLabels = true;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private float cx, cy, radius;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Values drawn as their percent of the total instead of as they are. */
    public void setUsePercentValues(boolean value) {
        usePercentValues = value;
    }

    public void setDrawHoleEnabled(boolean value) {
        drawHole = value;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    /** In percent of the radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    /** In percent of the radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setDrawCenterText(boolean value) {
        drawCenterText = value;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setDrawEntryLabels(boolean value) {
        drawEntryLabels = value;
    }

    /** v2 name of setDrawEntryLabels. */
    public void setDrawSliceText(boolean value) {
        drawEntryLabels = value;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean value) {
        // Stored but never read: unlike MPAndroidChart's PieChart, where this lets a drag turn the
        // chart, no touch here rotates it.
        rotationEnabled = value;
    }

    @Override
    protected void legendEntries(List<String> labels, List<Integer> colors) {
        for (int i = 0; i < mData.getDataSet().getEntryCount(); i++) {
            String label = mData.getSliceLabel(i);
            if (label != null) {
                labels.add(label);
                colors.add(mData.getDataSet().getColor(i));
            }
        }
    }

    private float total() {
        float total = 0f;
        PieDataSet set = mData.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getY());
        }
        return total;
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        PieDataSet set = mData.getDataSet();
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE && set.isDrawValuesEnabled();
        cx = content.centerX();
        cy = content.centerY();
        radius = Math.min(content.width(), content.height()) / 2f - dp(set.getSelectionShift());
        if (outside) {
            radius /= 1f + set.getValueLinePart1Length();
        }
        radius = Math.max(radius, 1f);
        float total = total();
        int nonEmpty = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            nonEmpty += set.getEntryForIndex(i).getY() != 0f ? 1 : 0;
        }
        float gap = nonEmpty > 1 ? (float) Math.toDegrees(dp(set.getSliceSpace()) / radius) : 0f;
        paint.setStyle(Paint.Style.FILL);
        float angle = rotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = total == 0f ? 0f : 360f * Math.abs(set.getEntryForIndex(i).getY()) / total * phaseY;
            if (sweep > 0f) {
                float shift = i == highlighted ? dp(set.getSelectionShift()) : 0f;
                double mid = Math.toRadians(angle + sweep / 2f);
                float sx = cx + shift * (float) Math.cos(mid);
                float sy = cy + shift * (float) Math.sin(mid);
                paint.setColor(set.getColor(i));
                canvas.drawArc(new RectF(sx - radius, sy - radius, sx + radius, sy + radius),
                        angle + gap / 2f, Math.max(sweep - gap, 0.1f), true, paint);
            }
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
        }
        if (drawHole && drawCenterText && centerText.length() > 0) {
            // Centre text is always black at 12 dp here, where MPAndroidChart offers
            // setCenterTextColor and setCenterTextSize with these only as defaults.
            paint.setColor(Color.BLACK);
            paint.setTextSize(dp(12f));
            String[] lines = centerText.toString().split("\n");
            float line = paint.getFontSpacing();
            for (int i = 0; i < lines.length; i++) {
                drawCentred(canvas, lines[i], cx, cy + (i - (lines.length - 1) / 2f) * line);
            }
        }
        drawValues(canvas, set, total, outside);
    }

    private void drawValues(Canvas canvas, PieDataSet set, float total, boolean outside) {
        float angle = rotationAngle;
        float inner = drawHole ? radius * holeRadius / 100f : 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float y = set.getEntryForIndex(i).getY();
            float sweep = total == 0f ? 0f : 360f * Math.abs(y) / total * phaseY;
            double mid = Math.toRadians(angle + sweep / 2f);
            angle += sweep;
            String label = drawEntryLabels ? mData.getSliceLabel(i) : null;
            String value = set.isDrawValuesEnabled()
                    ? set.getValueFormatter().getFormattedValue(usePercentValues && total != 0f ? y / total * 100f : y) : null;
            if (sweep == 0f || (label == null && value == null)) {
                continue;
            }
            float cos = (float) Math.cos(mid);
            float sin = (float) Math.sin(mid);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(dp(set.getValueTextSize()));
            paint.setColor(set.getValueTextColor(i));
            if (outside && value != null) {
                float r1 = radius * set.getValueLinePart1OffsetPercentage() / 100f;
                float r2 = radius * (1f + set.getValueLinePart1Length());
                float end = radius * set.getValueLinePart2Length() * (cos >= 0 ? 1 : -1);
                Path line = new Path();
                line.moveTo(cx + r1 * cos, cy + r1 * sin);
                line.lineTo(cx + r2 * cos, cy + r2 * sin);
                line.lineTo(cx + r2 * cos + end, cy + r2 * sin);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp(1f));
                paint.setColor(set.getColor(i));
                canvas.drawPath(line, paint);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getValueTextColor(i));
                paint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(value, cx + r2 * cos + end + dp(3f) * (cos >= 0 ? 1 : -1),
                        cy + r2 * sin - (paint.ascent() + paint.descent()) / 2f, paint);
                value = null;
            }
            float r = (radius + inner) / 2f;
            float x = cx + r * cos;
            float ty = cy + r * sin;
            if (label != null && value != null) {
                drawCentred(canvas, value, x, ty - paint.getFontSpacing() / 2f);
                // Entry labels are always white here; in MPAndroidChart's PieChart white is only
                // the default, changeable through setEntryLabelColor.
                paint.setColor(Color.WHITE);
                drawCentred(canvas, label, x, ty + paint.getFontSpacing() / 2f);
            } else if (label != null) {
                paint.setColor(Color.WHITE);
                drawCentred(canvas, label, x, ty);
            } else if (value != null) {
                drawCentred(canvas, value, x, ty);
            }
        }
    }

    /** The slice at angle degrees (clockwise from three o'clock), or -1. */
    private int sliceAt(float degrees) {
        float total = total();
        float angle = ((degrees - rotationAngle) % 360f + 360f) % 360f;
        float start = 0f;
        for (int i = 0; i < mData.getDataSet().getEntryCount() && total > 0f; i++) {
            start += 360f * Math.abs(mData.getDataSet().getEntryForIndex(i).getY()) / total;
            if (angle < start) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP && highlightPerTap) {
            float dx = event.getX() - cx;
            float dy = event.getY() - cy;
            float distance = (float) Math.hypot(dx, dy);
            boolean onRing = distance <= radius && (!drawHole || distance >= radius * holeRadius / 100f);
            int slice = onRing ? sliceAt((float) Math.toDegrees(Math.atan2(dy, dx))) : -1;
            highlighted = slice == highlighted ? -1 : slice;
            invalidate();
        }
        return true;
    }
}
