package com.dortator.orange;

import android.view.View;

import org.json.JSONObject;

/** The banner over a list: with no ads to show, it takes no room. */
public class BookScrollCallback implements JsonCallback {
	final DiscoverActivity activity;

	public BookScrollCallback(DiscoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callBack(Object data, JSONObject json) {
		boolean empty = json == null || json.optJSONArray("lists") == null || json.optJSONArray("lists").length() == 0;
		if (empty && activity.tabListView.headerView != null)
			activity.tabListView.headerView.setVisibility(View.GONE);
	}
}
