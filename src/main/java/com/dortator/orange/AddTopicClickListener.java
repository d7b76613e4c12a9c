package com.dortator.orange;

import android.content.Intent;
import android.view.View;

/** The post editor's # button: the topic picker, whose pick becomes a link (700). */
public class AddTopicClickListener implements View.OnClickListener {
	private final AddCircleActivity activity;

	public AddTopicClickListener(AddCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, SelectTopicActivity.class), 700);
	}
}
