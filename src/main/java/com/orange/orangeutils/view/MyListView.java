package com.orange.orangeutils.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A ListView inside a scrolling page: it is as tall as all its rows, so the page scrolls instead.
 * It is the older generation's list of the same kind, so the layouts both generations share serve
 * both.
 */
public class MyListView extends com.dortator.orange.util.MyListView {

    public MyListView(Context context) {
        super(context, null);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
