/*
 * Hides the keyboard on the first touch of a gesture and never consumes the touch.
 */
package com.dortator.orange.util;

import android.view.MotionEvent;
import android.view.View;

/** Touching a home-page tab's list closes the soft keyboard. */
public class ListTouchListener implements View.OnTouchListener {
	private final SampleListFragment fragment;

	public ListTouchListener(SampleListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && fragment.activity != null)
			fragment.activity.hideKeyboard();
		// Returning false lets the list go on scrolling and handling clicks as usual.
		return false;
	}
}
