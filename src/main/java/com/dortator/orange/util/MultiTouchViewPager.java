/*
 * A ViewPager that records the last disallow-intercept request. For touch events with more than
 * one pointer while interception is disallowed, it dispatches them with interception allowed, then
 * disallows it again.
 */
package com.dortator.orange.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MultiTouchViewPager extends ViewPager {

    private boolean disallowIntercept = false;

    public MultiTouchViewPager(Context context) {
        super(context);
    }

    public MultiTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(@android.support.annotation.NonNull MotionEvent ev) {
        boolean returnV;
        if (ev.getPointerCount() > 1 && disallowIntercept) {
            requestDisallowInterceptTouchEvent(false);
            returnV = super.dispatchTouchEvent(ev);
            requestDisallowInterceptTouchEvent(true);
        } else {
            returnV = super.dispatchTouchEvent(ev);
        }
        return returnV;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Mirrored here because dispatchTouchEvent reads it. The restore call after a
        // multi-pointer dispatch comes back through this method and sets it true again.
        this.disallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

}
