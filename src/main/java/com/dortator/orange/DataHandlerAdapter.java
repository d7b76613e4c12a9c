package com.dortator.orange;

import com.alibaba.fastjson.JSONObject;

/** A plain request's answer as text (null on failure). */
public abstract class DataHandlerAdapter implements PlainJsonCallback {

	public abstract void onSuccess(String content);

	@Override
	public void callBack(JSONObject json) {
		onSuccess(json == null ? null : json.toJSONString());
	}
}
