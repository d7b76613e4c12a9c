package com.dortator.orange;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * A page of a conversation: the first page fills the list, later (older) pages go above it; a
 * refused session goes to the second verification.
 */
public class DetailMessagesHandler implements PlainJsonCallback {
	private final PrivateMsgDetail activity;

	public DetailMessagesHandler(PrivateMsgDetail activity) {
		this.activity = activity;
	}

	@Override
	public void callBack(JSONObject json) {
		activity.dismissLoading(R.id.private_msg_detail);
		activity.listView.onRefreshComplete();
		if (json != null && "404".equals(json.getString("error"))) {
			if ("403".equals(json.getString("result")))
				activity.showVerifyDialog("二次验证", 403);
			activity.startVerification("privatemsgdetail");
			return;
		}
		if (json == null || !"1".equals(json.getString("res")))
			return;
		JSONArray older = json.getJSONArray("lists");
		if (activity.getPage() == 1)
			activity.messages.clear();
		if (older != null)
			activity.messages.addAll(0, older);
		activity.adapter.notifyDataSetChanged();
	}
}
