package com.dortator.orange;

import org.json.JSONObject;

/**
 * A request's answer as run (a reply that says res 1) or fail (any other reply, or none: null),
 * with the reply as org.json or fastjson, whichever the screen reads.
 */
public abstract class Callback implements JsonCallback, PlainJsonCallback {

	public void run(JSONObject result) {
	}

	public void fail(JSONObject result) {
	}

	/** A fastjson reply goes to the org.json form unless the screen reads fastjson. */
	public void run(com.alibaba.fastjson.JSONObject result) {
		run(asOrgJson(result));
	}

	public void fail(com.alibaba.fastjson.JSONObject result) {
		fail(asOrgJson(result));
	}

	private static JSONObject asOrgJson(com.alibaba.fastjson.JSONObject result) {
		try {
			return result == null ? null : new JSONObject(result.toJSONString());
		} catch (org.json.JSONException e) {
			return null;
		}
	}

	@Override
	public void callBack(Object data, JSONObject json) {
		if (json != null && "1".equals(json.optString("res")))
			run(json);
		else
			fail(json);
	}

	@Override
	public void callBack(com.alibaba.fastjson.JSONObject json) {
		if (json != null && "1".equals(json.getString("res")))
			run(json);
		else
			fail(json);
	}
}
