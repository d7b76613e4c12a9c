/*
 * Logs the answer for debugging and changes nothing.
 */
package com.dortator.orange;

import org.json.JSONObject;

/** The read count's answer: nothing to show. */
public class DetailRequestCallback implements JsonCallback {
	private final DortaTor activity;

	public DetailRequestCallback(DortaTor activity) {
		this.activity = activity;
	}

	@Override
	public void callBack(Object data, JSONObject json) {
		// The data is ignored. A null json is logged as the text null.
		activity.debugLog("[read count] " + json);
	}
}
