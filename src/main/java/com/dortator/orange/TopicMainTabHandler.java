package com.dortator.orange;

import org.json.JSONObject;

/** A topic in the topic lists: its posts. */
public class TopicMainTabHandler implements JsonCallback {
	final DiscoverActivity activity;

	public TopicMainTabHandler(DiscoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callBack(Object view, JSONObject item) {
		activity.handleUrl("http://dortator.topic.id=" + item.optString("tid"));
	}
}
