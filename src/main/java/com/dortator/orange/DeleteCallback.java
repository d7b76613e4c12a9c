package com.dortator.orange;

import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;

/** The picked cart lines were deleted: the cart is read again, with the cart count. */
public class DeleteCallback implements PlainJsonCallback {
	private final CartActivity activity;

	public DeleteCallback(CartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callBack(JSONObject json) {
		activity.hideLoading((RelativeLayout) null, R.id.cart_layout);
		if (json == null || !"1".equals(json.getString("res"))) {
			activity.showToast(json == null ? "网络异常，请稍后再试" : json.getString("msg"));
			return;
		}
		activity.getCartItems().clear();
		activity.loadList(activity.getString(R.string.url_cart_list), 0);
		activity.loadCartNum();
	}
}
