package com.dortator.orange;

import android.view.View;

/** A tap on one of the topic post's photos opens the picker on the photos picked so far. */
public class PhotoClickListener implements View.OnClickListener {
	private final PublishTopicActivity activity;

	public PhotoClickListener(PublishTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openImageSelector(activity.imagePaths, null);
	}
}
