package com.dortator.orange;

import android.view.View;

/** A tap on the topic post's text brings back the emoticon bar that back put away. */
public class EditTextClickListener implements View.OnClickListener {
	private final PublishTopicActivity activity;

	public EditTextClickListener(PublishTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.emoticonKeyboard.setVisibility(View.VISIBLE);
	}
}
