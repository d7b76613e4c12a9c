/*
 * Stacks its children vertically, each measured to this view's full size, and moves between the
 * first two by scrolling this view. Touch interception starts a drag only when the first page's
 * list can scroll no further down, or when the second page's list is at its top. While a drag is
 * in progress the view follows the finger. On release, showPage animates the Scroller to one page
 * or the other, updates page and calls the callback, and computeScroll moves the view on each
 * frame.
 */
package com.orange.orangeutils.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Two pages one above the other, each as tall as this view (the product detail's upper part and
 * its lower part). Pulling up past the end of the upper page's list slides to the lower page;
 * pulling down at the top of the lower page's list slides back. The callback is told the page now
 * shown: 1 upper, 2 lower.
 */
public class VerticalSlide extends ViewGroup {

    public interface CallBack {
        void callback(int scrollState);
    }

    /**
     * Drives the settle animation started in showPage; computeScroll reads it back on each frame.
     */
    private final Scroller scroller;
    /**
     * Distance in pixels a finger must move before a gesture counts as a drag.
     */
    private final int touchSlop;
    private CallBack callBack;
    /**
     * The page shown now, 1 or 2; scroll offsets are (page - 1) * height.
     */
    private int page = 1;
    /**
     * Y of the last ACTION_DOWN, seen in onInterceptTouchEvent; both touch methods measure dy from
     * it.
     */
    private float downY;
    private boolean dragging;

    public VerticalSlide(Context context) {
        this(context, null);
    }

    public VerticalSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each child is measured exactly to this view's measured size, so each page is one full
        // screen of this view.
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // Child i is placed i heights down, so the second page starts just below the visible
            // area until the view scrolls.
            getChildAt(i).layout(0, i * (b - t), r - l, (i + 1) * (b - t));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop && getChildCount() > 1) {
                    // On page 1 only an upward pull (dy < 0) with the first page's list at its
                    // bottom starts a drag; on page 2 only a downward pull with the second page's
                    // list at its top does.
                    dragging = page == 1 ? dy < 0 && atEdge(getChildAt(0), false) : dy > 0 && atEdge(getChildAt(1), true);
                }
                break;
        }
        // Returning true takes the rest of the gesture away from the children and sends it to
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down keeps the following move and up events coming here when
                // no child takes the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(dy) > touchSlop && getChildCount() > 1) {
                    // The same test as in interception, for gestures that reached this view
                    // without being intercepted.
                    dragging = page == 1 ? dy < 0 && atEdge(getChildAt(0), false) : dy > 0 && atEdge(getChildAt(1), true);
                }
                if (dragging) {
                    int base = (page - 1) * getHeight();
                    // The offset is clamped to 0 to height: on page 2 (base = height), a downward
                    // pull of 100px scrolls to height - 100.
                    scrollTo(0, (int) Math.max(0, Math.min(getHeight(), base - dy)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // The pull must go beyond a sixth of the height to switch pages, e.g. 200px
                    // when the view is 1200px high; a shorter pull springs back.
                    boolean far = Math.abs(dy) > getHeight() / 6f;
                    // 3 - page turns 1 into 2 and 2 into 1.
                    showPage(far ? 3 - page : page);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void showPage(int target) {
        int y = (target - 1) * getHeight();
        // Animates from the current offset to the target page over 300ms; the callback below runs
        // at once, before the animation ends.
        scroller.startScroll(0, getScrollY(), 0, y - getScrollY(), 300);
        invalidate();
        if (target != page) {
            page = target;
            if (callBack != null) {
                callBack.callback(page);
            }
        }
    }

    @Override
    public void computeScroll() {
        // While the scroller is still running, the view moves to its current position and asks for
        // another frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    /** Whether the list shown in the page has reached its top (or bottom); a page without one has. */
    private static boolean atEdge(View pageView, boolean top) {
        ObservableView list = shownList(pageView);
        return list == null || (top ? list.isTop() : list.isBottom());
    }

    private static ObservableView shownList(View view) {
        if (view instanceof ObservableView) {
            // A list counts only if some part of it is visible on screen.
            return view.getGlobalVisibleRect(new Rect()) ? (ObservableView) view : null;
        }
        // Hidden groups are skipped, and the first visible list found in child order is returned.
        if (view instanceof ViewGroup && view.getVisibility() == VISIBLE) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ObservableView list = shownList(group.getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
