/*
 * Handles the server's answer to a review verdict: success stays silent, a failed reply shows its
 * msg, and no reply at all shows a network message.
 */
package com.dortator.orange.card;

import com.alibaba.fastjson.JSONObject;
import com.dortator.orange.PlainJsonCallback;

/** A verdict's answer: only a refusal is shown. */
public class AgreeCallback implements PlainJsonCallback {
	private final CheckActivity activity;

	public AgreeCallback(CheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callBack(JSONObject json) {
		if (json == null || !"1".equals(json.getString("res")))
			activity.showToast(json == null ? "网络异常，请稍后再试" : json.getString("msg"));
	}
}
