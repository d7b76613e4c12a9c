package com.dortator.orange;

import android.text.TextUtils;

import org.json.JSONObject;

/** The device registration's answer: the id the backend gives this device (cid) is kept. */
public class DortaTorDataCallback implements JsonCallback {
	private final AdActivity activity;

	public DortaTorDataCallback(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callBack(Object data, JSONObject json) {
		if (data != null && !TextUtils.isEmpty(json.optString("cid"))) {
			activity.saveString("cid", json.optString("cid"));
		}
	}
}
