package com.dortator.orange;

import android.view.View;

/** A topic's title: the topic's own list of posts. */
public class TitleClickListener implements View.OnClickListener {
	private final TopicActivity activity;

	public TitleClickListener(TopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.handleUrl("http://dortator.topic.id=" + activity.objId);
	}
}
