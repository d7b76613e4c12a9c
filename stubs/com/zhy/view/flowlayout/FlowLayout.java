package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for hongyang's FlowLayout (com.zhy, not served by a registry): lays its children out
 * left to right in rows that wrap, as the app's own {@link com.orange.orangeutils.view.FlowLayout}
 * does; children added without layout params get wrap-content margin params.
 */
public class FlowLayout extends com.orange.orangeutils.view.FlowLayout {
    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
