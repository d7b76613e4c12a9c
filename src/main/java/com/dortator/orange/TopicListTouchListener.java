package com.dortator.orange;

import android.view.MotionEvent;
import android.view.View;

/** Touching a topic tab's list closes the soft keyboard (before Honeycomb, where the header needs it). */
public class TopicListTouchListener implements View.OnTouchListener {
	private final TopicListFragment fragment;

	public TopicListTouchListener(TopicListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			fragment.activity.hideKeyboard();
		return false;
	}
}
