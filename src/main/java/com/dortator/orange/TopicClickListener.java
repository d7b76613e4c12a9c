/*
 * Opens a topic by handing the activity's handleUrl an internal URL built from the post's
 * topic_id; for example, topic_id 12 gives a URL ending in id=12.
 */
package com.dortator.orange;

import android.view.View;

import com.dortator.orange.data.Detail;

/** The post's topic label: the topic's posts. */
public class TopicClickListener implements View.OnClickListener {
	private final NewsDetailActivity activity;
	private final Detail detail;

	public TopicClickListener(NewsDetailActivity activity, Detail detail) {
		this.activity = activity;
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		activity.handleUrl("http://dortator.topic.id=" + detail.topic_id);
	}
}
