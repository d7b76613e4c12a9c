/*
 * offset is how far the row has been pushed left. setOffset keeps it between 0 and the buttons'
 * measured width, and each change of it lays out the two children again. Touch handling decides
 * from the first moves whether the gesture is a horizontal drag; once it is, this view takes the
 * gesture from its children and its parent. onTouchEvent then turns finger movement into offset,
 * and state is recomputed from offset on every setOffset call.
 */
package com.orange.orangeutils.view.stickylistheaders;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row that slides: its first child fills the row, its second (the row's buttons, e.g.
 * delete) waits to the right and comes in as the row is dragged to the left. Let go past half the
 * buttons' width it stays open, else it closes.
 */
public class SlideLayout extends ViewGroup {
    public static final int SLIDE_CLOSED = 0;
    public static final int SLIDE_MOVING = 1;
    public static final int SLIDE_OPEN = 2;

    private final int touchSlop;
    private int offset;
    private int state = SLIDE_CLOSED;
    private float downX;
    private float downY;
    private int downOffset;
    private boolean dragging;

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** SLIDE_CLOSED, SLIDE_MOVING or SLIDE_OPEN. */
    public int getSlideState() {
        return state;
    }

    public void smoothCloseSlide() {
        ValueAnimator close = ValueAnimator.ofInt(offset, 0);
        close.addUpdateListener(animation -> setOffset((Integer) animation.getAnimatedValue()));
        close.start();
    }

    private void setOffset(int value) {
        View buttons = getChildAt(1);
        // Any value is clamped, so Integer.MAX_VALUE means fully open. With 160 px of buttons, 200
        // becomes 160 and -5 becomes 0.
        offset = Math.max(0, Math.min(value, buttons.getMeasuredWidth()));
        state = offset == 0 ? SLIDE_CLOSED : offset == buttons.getMeasuredWidth() ? SLIDE_OPEN : SLIDE_MOVING;
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            downOffset = offset;
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            float dx = Math.abs(ev.getX() - downX);
            // A drag starts only when horizontal travel passes the touch slop and also exceeds
            // vertical travel, so mostly vertical gestures are left to the parent.
            dragging = dx > touchSlop && dx > Math.abs(ev.getY() - downY);
            if (dragging) {
                // Stops the parent from intercepting the rest of this gesture while the row
                // slides.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onInterceptTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                onInterceptTouchEvent(ev);
                if (dragging) {
                    // Offset follows the finger from its value at touch-down, so a 30 px move to
                    // the left from closed gives an offset of 30.
                    setOffset((int) (downOffset + downX - ev.getX()));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // With 160 px of buttons, releasing at 90 snaps fully open and releasing at 70
                    // closes.
                    setOffset(offset > getChildAt(1).getMeasuredWidth() / 2 ? Integer.MAX_VALUE : 0);
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Expects two children, with the content at index 0 and the buttons at index 1.
        View content = getChildAt(0);
        View buttons = getChildAt(1);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                getChildMeasureSpec(heightMeasureSpec, 0, content.getLayoutParams().height));
        int height = content.getMeasuredHeight();
        // The buttons take their width from their own layout params, with no bound, and their
        // height from the content, so the row is exactly as tall as the content.
        buttons.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0,
                buttons.getLayoutParams().width), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        // Fully open on a 360 px row with 160 px of buttons, the content spans -160 to 200 and the
        // buttons span 200 to 360.
        getChildAt(0).layout(-offset, 0, width - offset, b - t);
        getChildAt(1).layout(width - offset, 0, width - offset + getChildAt(1).getMeasuredWidth(), b - t);
    }
}
