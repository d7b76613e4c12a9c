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
		Intent post = new Intent(activity, PublishTopicActivity.class);
		post.putExtra("topic_id", tid);
		post.putExtra("title", title);
		// Whether the topic's posts must carry pictures, as the topic's row said ("0" if not known).
		post.putExtra("is_img", "1".equals(activity.getIntent().getStringExtra("is_img")) ? "1" : "0");
		activity.startActivityForResult(post, 10000);
	}
}
