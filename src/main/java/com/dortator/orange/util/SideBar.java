package com.dortator.orange.util;

import android.content.Context;
import android.util.AttributeSet;

/** The app's A-Z index beside a sorted list (orangeutils), with its listener under the name the older screens use. */
public class SideBar extends com.orange.orangeutils.view.SideBar {
	public interface OnTouchingLetterChangedListener extends com.orange.orangeutils.view.SideBar.OnTouchingLetterChangedListener {
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
