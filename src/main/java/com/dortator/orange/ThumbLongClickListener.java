package com.dortator.orange;

import android.view.View;

/** A long press on a topic's cover picks a new one (request 2500). */
public class ThumbLongClickListener implements View.OnLongClickListener {
	private final TopicActivity activity;

	public ThumbLongClickListener(TopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		activity.openImageSelector(null, "3");
		return true;
	}
}
