package com.dortator.orange;

import com.alibaba.fastjson.JSONObject;

/** A plain request's answer as text (null on failure). */
public abstract class AfterGetTask implements PlainJsonCallback {

	public abstract void afterGet(String dataString);

	@Override
	public void callBack(JSONObject json) {
		afterGet(json == null ? null : json.toJSONString());
	}
}
