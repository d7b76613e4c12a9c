package com.dortator.orange;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/** Scrolls a photo strip to its end, where the last photo and the add tile are. */
public class ScrollToEndRunnable implements Runnable {
	private final HorizontalScrollView scroll;

	public ScrollToEndRunnable(DortaTor activity, LinearLayout photos, LinearLayout addTile, HorizontalScrollView scroll) {
		this.scroll = scroll;
	}

	@Override
	public void run() {
		scroll.fullScroll(View.FOCUS_RIGHT);
	}
}
