package com.dortator.orange;

import org.json.JSONObject;

/** The read count's answer: nothing to show. */
public class DetailRequestCallback implements JsonCallback {
	private final DetailActivity activity;

	public DetailRequestCallback(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callBack(Object data, JSONObject json) {
		activity.debugLog("[read count] " + json);
	}
}
