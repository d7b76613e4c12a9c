/*
 * Hides the keyboard when a finger goes down on the comment list.
 */
package com.dortator.orange;

import android.view.MotionEvent;
import android.view.View;

/** Touching the comments closes the emoticon keyboard. */
public class CommentListTouchListener implements View.OnTouchListener {
	private final NewsDetailActivity activity;

	public CommentListTouchListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			activity.hideKeyboard();
		// Returning false leaves the touch unconsumed, so the list still scrolls and handles taps.
		return false;
	}
}
