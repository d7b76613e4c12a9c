package com.dortator.orange;

import android.view.View;

/** A topic's title-bar button: a new post in the topic (see PublishClickListener). */
public class OptionsClickListener implements View.OnClickListener {
	private final TopicActivity activity;

	public OptionsClickListener(TopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PublishClickListener.publish(activity, activity.objId, activity.detail.title);
	}
}
