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
		if (!DataX.isLogined(activity))
			return;
		Intent post = new Intent(activity, PublishTopicActivity.class);
		post.putExtra("topic_id", activity.tid);
		post.putExtra("title", activity.title);
		// Whether the topic's posts must carry pictures, as the topic's row said ("0" if not known).
		post.putExtra("is_img", "1".equals(activity.getIntent().getStringExtra("is_img")) ? "1" : "0");
		activity.startActivityForResult(post, 10000);
	}
}
