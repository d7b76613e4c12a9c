/*
 * Reads the lists array from a block-list reply and records each entry's uid as a key in the
 * shared DataX.blockedUsers map, with an empty string as the value.
 */
package com.dortator.orange;

import org.json.JSONArray;
import org.json.JSONObject;

/** The member's block list: each blocked uid goes into DataX.blockedUsers. */
public class ShieldListListener implements JsonCallback {
	private final DortaTor activity;

	public ShieldListListener(DortaTor activity) {
		this.activity = activity;
	}

	@Override
	public void callBack(Object data, JSONObject json) {
		JSONArray lists = json == null ? null : json.optJSONArray("lists");
		// A null reply or a missing array leaves the map unchanged.
		for (int i = 0; lists != null && i < lists.length(); i++) {
			try {
				DataX.blockedUsers.put(lists.getJSONObject(i).optString("uid"), "");
			} catch (Exception e) {
				activity.debugLog("[ShieldListListener] " + e);
			}
		}
	}
}
