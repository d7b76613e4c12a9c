package com.dortator.orange;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;

/** A product in the cart's "you may like" grid: its page in the shop. */
public class LoveItemClickListener implements AdapterView.OnItemClickListener {
	private final CartActivity activity;

	public LoveItemClickListener(CartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		JSONObject product = activity.loveItems.getJSONObject(position);
		activity.handleUrl(product.getString("url") != null ? product.getString("url")
				: "http://shop.example/product/" + product.getString("pid") + ".html");
	}
}
