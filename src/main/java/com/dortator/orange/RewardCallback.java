package com.dortator.orange;

import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;

/** A reward's answer: the post is read again to show it, or the refusal is shown. */
public class RewardCallback implements PlainJsonCallback {
	private final NewsDetailActivity activity;
	private final int type;

	public RewardCallback(NewsDetailActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void callBack(JSONObject json) {
		activity.hideLoading((RelativeLayout) null, R.id.detail);
		if (json != null && "1".equals(json.getString("res"))) {
			activity.showToast(type == 1 ? "积分打赏成功" : "桔豆打赏成功");
			activity.loadDetail(false);
		} else {
			activity.showToast(json == null ? "网络异常，请稍后再试" : json.getString("msg"));
		}
	}
}
