package com.dortator.orange;

import org.json.JSONObject;

/** The cart count from the backend: kept in the Application and shown on the cart badge. */
public class CartNumListener implements JsonCallback {
	private final DortaTor activity;

	public CartNumListener(DortaTor activity) {
		this.activity = activity;
	}

	@Override
	public void callBack(Object data, JSONObject json) {
		if (json != null && "1".equals(json.optString("res"))) {
			activity.app.setCartCount(json.optInt("num"));
			activity.setCartNum("" + activity.app.getCartCount());
		}
	}
}
