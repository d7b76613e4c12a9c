package com.dortator.orange;

import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;

/** A feel / no-feel vote's answer: the post is read again to show the new counts, or the refusal is shown. */
public class AgreeCallback implements PlainJsonCallback {
	private final NewsDetailActivity activity;
	private final View button;
	private final int agreed;

	public AgreeCallback(NewsDetailActivity activity, View button, int agreed) {
		this.activity = activity;
		this.button = button;
		this.agreed = agreed;
	}

	@Override
	public void callBack(JSONObject json) {
		activity.hideLoading((RelativeLayout) null, R.id.detail);
		button.setClickable(true);
		if (json != null && "1".equals(json.getString("res"))) {
			activity.showToast(agreed == 1 ? "已同感" : "已无感");
			activity.loadDetail(false);
		} else {
			activity.showToast(json == null ? "网络异常，请稍后再试" : json.getString("msg"));
		}
	}
}
