package com.dortator.orange;

import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;

/** The foreplay or afterplay statistics: they fill the screen. */
public class ForeplayDetailCallback implements JsonCallback2 {
	private final ToolForeplayDetailActivity activity;

	public ForeplayDetailCallback(ToolForeplayDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callBack(JSONObject json) {
		activity.hideLoading((RelativeLayout) null, R.id.foreplay_layout);
		if (json == null || !"1".equals(json.getString("res"))) {
			activity.showToast(json == null ? "网络异常，请稍后再试" : json.getString("msg"));
			return;
		}
		activity.showDetail(json);
	}
}
