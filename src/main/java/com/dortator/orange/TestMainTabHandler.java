package com.dortator.orange;

import org.json.JSONObject;

/** A test in the test lists: its page. */
public class TestMainTabHandler implements JsonCallback {
	final DiscoverActivity activity;

	public TestMainTabHandler(DiscoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callBack(Object view, JSONObject item) {
		activity.handleUrl("http://dortator.test.id=" + item.optString("tid"));
	}
}
