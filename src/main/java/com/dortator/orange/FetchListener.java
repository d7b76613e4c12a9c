package com.dortator.orange;

import com.alibaba.fastjson.JSONObject;

/** A plain request's answer (null on failure). */
public abstract class FetchListener implements PlainJsonCallback {

	public abstract void onResponse(JSONObject data);

	@Override
	public void callBack(JSONObject json) {
		onResponse(json);
	}
}
