/*
 * Opens the product tied to a test through the activity's URL handler.
 */
package com.dortator.orange;

import android.view.View;

import org.json.JSONObject;

/** The tested product under a test: its page in the shop. */
public class ProductClickListener implements View.OnClickListener {
	private final DetailActivity activity;
	private final JSONObject detail;

	public ProductClickListener(DetailActivity activity, JSONObject detail) {
		this.activity = activity;
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		String url = detail.optString("pro_url");
		// An empty pro_url falls back to a fixed shop product page built from pid. optString gives
		// "" when the key is absent.
		activity.handleUrl(url.isEmpty() ? "http://shop.example/product/" + detail.optString("pid") + ".html" : url);
	}
}
