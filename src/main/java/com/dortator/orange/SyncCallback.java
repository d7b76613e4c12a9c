package com.dortator.orange;

import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;

/** The cart's counts and choices were kept on the backend: a checkout the member asked for goes on. */
public class SyncCallback implements PlainJsonCallback {
	private final CartActivity activity;
	private final boolean userClick;

	public SyncCallback(CartActivity activity, boolean userClick) {
		this.activity = activity;
		this.userClick = userClick;
	}

	@Override
	public void callBack(JSONObject json) {
		activity.hideLoading((RelativeLayout) null, R.id.cart_layout);
		if (!userClick)
			return;
		if (json == null || !"1".equals(json.getString("res"))) {
			activity.showToast(json == null ? "网络异常，请稍后再试" : json.getString("msg"));
		} else if (DataX.currentUser == null) {
			activity.showToast("为了您获得更好的购物体验，及时查看订单及其物流信息，请先登录");
			activity.openLogin();
		} else {
			activity.checkout();
		}
	}
}
