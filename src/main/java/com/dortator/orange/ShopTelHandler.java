/*
 * Passes the tapped shop item's tel field to the activity's dial; optString gives an empty string
 * when tel is absent.
 */
package com.dortator.orange;

import org.json.JSONObject;

/** A shop's phone icon: the dialer. */
public class ShopTelHandler implements JsonCallback {
	final DiscoverActivity activity;

	public ShopTelHandler(DiscoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callBack(Object view, JSONObject item) {
		activity.dial(item.optString("tel"));
	}
}
