/*
 * On each touch-down on the comments, DortaTorDetail.onPageReset runs. Returning false leaves the
 * event unconsumed, so the list still scrolls and takes taps.
 */
package com.dortator.orange;

import android.view.MotionEvent;
import android.view.View;

/** Touching an article's comments closes its emoticon keyboard. */
public class ListTouchListener implements View.OnTouchListener {
	private final DortaTorDetail activity;

	public ListTouchListener(DortaTorDetail activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			activity.onPageReset();
		return false;
	}
}
