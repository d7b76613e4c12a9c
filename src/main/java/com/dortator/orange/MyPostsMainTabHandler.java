/*
 * Opens a tapped item from my posts through the activity's URL handler, with the item's tid
 * appended to a fixed address.
 */
package com.dortator.orange;

import org.json.JSONObject;

/** One of my posts: its page. */
public class MyPostsMainTabHandler implements JsonCallback {
	final DiscoverActivity activity;

	public MyPostsMainTabHandler(DiscoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callBack(Object view, JSONObject item) {
		activity.handleUrl("http://dortator.book.id=" + item.optString("tid"));
	}
}
