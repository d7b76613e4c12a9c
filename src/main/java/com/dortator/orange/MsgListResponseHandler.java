/*
 * Handles a page of the private-message list reply. It first clears the loading view and the
 * pull-to-refresh spinner. It then starts verification, drops a failed reply silently, or appends
 * the rows and redraws.
 */
package com.dortator.orange;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** A page of conversations: added to the list; a refused session goes to the second verification. */
public class MsgListResponseHandler implements PlainJsonCallback {
	private final PrivateMsgListActivity activity;

	public MsgListResponseHandler(PrivateMsgListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callBack(JSONObject json) {
		activity.dismissLoading(R.id.private_msg);
		activity.listView.onRefreshComplete();
		// An error of "404" starts verification under the tag privatemsglist; a result of "403"
		// also shows the second-verification dialog first.
		if (json != null && "404".equals(json.getString("error"))) {
			if ("403".equals(json.getString("result")))
				activity.showVerifyDialog("二次验证", 403);
			activity.startVerification("privatemsglist");
			return;
		}
		if (json == null || !"1".equals(json.getString("res")))
			return;
		// Rows are appended, not replaced; the refresh listener clears the list beforehand.
		JSONArray rows = json.getJSONArray("lists");
		if (rows != null)
			activity.messages.addAll(rows);
		activity.adapter.notifyDataSetChanged();
	}
}
