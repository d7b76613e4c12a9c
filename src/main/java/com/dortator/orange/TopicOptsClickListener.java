package com.dortator.orange;

import android.content.Intent;
import android.view.View;

/** The topic lists' add button: a logged-in member starts a topic. */
public class TopicOptsClickListener implements View.OnClickListener {
	private final DiscoverActivity activity;
	private final String addClass;

	public TopicOptsClickListener(DiscoverActivity activity, String addClass) {
		this.activity = activity;
		this.addClass = addClass;
	}

	@Override
	public void onClick(View v) {
		if (DataX.isLogined(activity))
			activity.startActivity(new Intent(activity, AddTopicActivity.class));
	}
}
