package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Stand-in for PhotoView 2.x (com.github.chrisbanes, not served by a registry): an ImageView that
 * shows the whole picture and zooms it, by pinching (1x to 3x) or by a double tap (1x / 2x).
 */
public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 3f;

    private final ScaleGestureDetector pinch;
    private final GestureDetector taps;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        pinch = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(getScaleX() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        taps = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoom(getScaleX() > 1f ? 1f : 2f, e.getX(), e.getY());
                return true;
            }
        });
    }

    private void zoom(float scale, float focusX, float focusY) {
        scale = Math.max(1f, Math.min(scale, MAX_SCALE));
        setPivotX(focusX);
        setPivotY(focusY);
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While zoomed in the picture keeps the touches, so a pager around it doesn't turn.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(getScaleX() > 1f);
        }
        pinch.onTouchEvent(event);
        taps.onTouchEvent(event);
        return true;
    }
}
