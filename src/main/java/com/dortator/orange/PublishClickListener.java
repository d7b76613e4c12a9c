package com.dortator.orange;

import android.content.Intent;
import android.view.View;

/** The topic's publish button: a logged-in member writes a post in the topic (its link comes first). */
public class PublishClickListener implements View.OnClickListener {
	private final TopicListActivity activity;

	public PublishClickListener(TopicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		publish(activity, activity.tid, activity.title);
	}

	/** A new post in a topic (members only), handed back to the page that opened the editor (10000). */
	static void publish(DortaTor activity, String tid, String title) {
		if (!DataX.isLogined(activity))
			return;
		Intent post = new Intent(activity, AddCircleActivity.class);
		post.putExtra("type", "circle");
		post.putExtra("ox_title", "发表动态");
		post.putExtra("topic", tid);
		post.putExtra("content", "#" + title + "#");
		activity.startActivityForResult(post, 10000);
	}
}
