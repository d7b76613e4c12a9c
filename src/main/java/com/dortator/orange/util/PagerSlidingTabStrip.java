package com.dortator.orange.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The app's tab strip over a ViewPager (orangeutils), with its tabs under the name the older screens use. */
public class PagerSlidingTabStrip extends com.orange.orangeutils.view.PagerSlidingTabStrip {
	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public View getTabView(int position) {
		return getTab(position);
	}
}
