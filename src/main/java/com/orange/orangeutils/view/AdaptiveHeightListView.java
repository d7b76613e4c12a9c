package com.orange.orangeutils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A ListView inside a scrolling list: as tall as all its rows, so it never scrolls itself. */
public class AdaptiveHeightListView extends ListView {
    public AdaptiveHeightListView(Context context) {
        super(context);
    }

    public AdaptiveHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
