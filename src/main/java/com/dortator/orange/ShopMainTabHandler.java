package com.dortator.orange;

import org.json.JSONObject;

/** A shop in the nearby list: its page. */
public class ShopMainTabHandler implements JsonCallback {
	final DiscoverActivity activity;

	public ShopMainTabHandler(DiscoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callBack(Object view, JSONObject item) {
		activity.handleUrl("http://dortator.shop.id=" + item.optString("tid"));
	}
}
