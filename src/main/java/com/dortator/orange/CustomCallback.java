package com.dortator.orange;

import com.dortator.orange.data.DortaTorData;

import org.json.JSONObject;

/** A typed request's success step; a failure is shown on the given screen. */
public abstract class CustomCallback implements JsonCallback {
	private final DortaTor activity;

	public CustomCallback(DortaTor activity) {
		this.activity = activity;
	}

	public abstract void onSuccess(DortaTorData data);

	@Override
	public void callBack(Object data, JSONObject json) {
		if (data != null)
			onSuccess((DortaTorData) data);
		else
			activity.showToast(json == null ? "网络异常，请稍后再试" : json.optString("msg", "操作失败"));
	}
}
