package com.dortator.orange;

import org.json.JSONObject;

/** A post in the forum lists: its page. */
public class BookMainTabHandler implements JsonCallback {
	final DiscoverActivity activity;

	public BookMainTabHandler(DiscoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callBack(Object view, JSONObject item) {
		activity.handleUrl("http://dortator.book.id=" + item.optString("tid"));
	}
}
