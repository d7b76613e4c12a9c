package com.dortator.orange;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** A page of my feedback: the first page replaces the list, later ones go under it. */
public class FeedbackListResponseListener implements PlainJsonCallback {
	private final SuggestActivity activity;

	public FeedbackListResponseListener(SuggestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callBack(JSONObject json) {
		activity.listView.onRefreshComplete();
		if (json == null || !"1".equals(json.getString("res")))
			return;
		activity.totalPages = json.getIntValue("page_num");
		if (activity.currentPage == 1)
			activity.suggestList.clear();
		JSONArray rows = json.getJSONArray("lists");
		if (rows != null)
			activity.suggestList.addAll(rows);
		activity.adapter.notifyDataSetChanged();
	}
}
