package com.dortator.orange;

import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;

/** A love-tools statistics screen's answer: its loading ends; a refusal is told, else the answer fills the screen. */
public abstract class ToolDetailCallback implements PlainJsonCallback {
	private final DortaTor activity;
	private final int layout;

	ToolDetailCallback(DortaTor activity, int layout) {
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	public void callBack(JSONObject json) {
		activity.hideLoading((RelativeLayout) null, layout);
		if (json == null || !"1".equals(json.getString("res"))) {
			activity.showToast(json == null ? "网络异常，请稍后再试" : json.getString("msg"));
			return;
		}
		show(json);
	}

	abstract void show(JSONObject json);
}
