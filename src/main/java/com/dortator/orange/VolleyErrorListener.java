/*
 * Receives the backend's answer to an error report and only writes it to the debug log; a null
 * answer is logged as the text null.
 */
package com.dortator.orange;

import com.alibaba.fastjson.JSONObject;

/** The error report's answer: nothing to show. */
public class VolleyErrorListener implements PlainJsonCallback {
	private final DortaTor activity;

	public VolleyErrorListener(DortaTor activity) {
		this.activity = activity;
	}

	@Override
	public void callBack(JSONObject json) {
		activity.debugLog("[reportVolleyError] " + json);
	}
}
