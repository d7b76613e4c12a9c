package com.dortator.orange;

import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import org.json.JSONObject;

/**
 * The cart's lists: index 0 the cart lines (kept as they were, for a later sync; the totals
 * worked out), index 1 the "you may like" grid; an empty cart shows its empty view.
 */
public class CartListCallback implements JsonCallback {
	private final CartActivity activity;
	private final int index;

	public CartListCallback(CartActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void callBack(Object data, JSONObject json) {
		activity.hideLoading((RelativeLayout) null, R.id.cart_layout);
		if (json == null || !"1".equals(json.optString("res")))
			return;
		org.json.JSONArray lists = json.optJSONArray("lists");
		JSONArray rows = lists == null ? new JSONArray() : JSON.parseArray(lists.toString());
		if (index == 0) {
			// The amount from which delivery is free, for the cart's tip.
			CartActivity.savedAmount = (float) json.optDouble("deliver_free", 0);
			activity.getCartItems().addAll(rows);
			CartActivity.emptyLayout.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
			activity.backupCart();
		} else {
			activity.loveItems.addAll(rows);
			activity.loveAdapter.notifyDataSetChanged();
		}
	}
}
