package com.dortator.orange;

import com.alibaba.fastjson.JSONObject;

/** A page of a post's comments: added under the others; the page count is kept. */
public class CommentLoadCallback implements PlainJsonCallback {
	private final NewsDetailActivity activity;

	public CommentLoadCallback(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callBack(JSONObject json) {
		if (json == null || !"1".equals(json.getString("res")) || json.getJSONArray("lists") == null)
			return;
		activity.totalPage = json.getIntValue("page_num");
		activity.appendComments(json.getJSONArray("lists"));
	}
}
