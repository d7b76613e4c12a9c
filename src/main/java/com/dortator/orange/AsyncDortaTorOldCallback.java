package com.dortator.orange;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortator.orange.data.DortaTorData;

/** A plain request's answer read as DortaTorData (null on failure). */
public abstract class AsyncDortaTorOldCallback implements PlainJsonCallback {

	public abstract void onLoadJsonFinish(DortaTorData data);

	@Override
	public void callBack(JSONObject json) {
		DortaTorData data = null;
		if (json != null) {
			data = JSON.toJavaObject(json, DortaTorData.class);
			try {
				data.setRaw(new org.json.JSONObject(json.toJSONString()));
			} catch (org.json.JSONException e) {
				// fastjson's own text is JSON
			}
		}
		onLoadJsonFinish(data);
	}
}
