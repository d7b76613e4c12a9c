package com.dortator.orange;

import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * A page of a topic's posts: added under the others; the topic's name, description and follow
 * state (gstatus) are taken from it; the next page starts after its time (gtime).
 */
public class TopicListCallback implements PlainJsonCallback {
	private final TopicListFragment fragment;

	public TopicListCallback(TopicListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void callBack(JSONObject json) {
		fragment.isLoading = false;
		fragment.activity.hideLoading((RelativeLayout) null, R.id.activity_publish_topic);
		if (json == null || !"1".equals(json.getString("res")))
			return;
		fragment.pageCount = json.getIntValue("page_num");
		if (json.getString("gtime") != null)
			fragment.lastTime = json.getString("gtime");
		if (json.getString("gstatus") != null)
			fragment.topicType = json.getString("gstatus");
		if (json.getString("topic_name") != null && fragment.activity instanceof TopicListActivity) {
			fragment.topicName = json.getString("topic_name");
			((TopicListActivity) fragment.activity).toSpannedText(fragment.topicName);
			((TopicListActivity) fragment.activity).setDescription(json.getString("topic_des"));
		}
		JSONArray rows = json.getJSONArray("lists");
		if (rows != null)
			fragment.items.addAll(rows);
		fragment.adapter.notifyDataSetChanged();
	}
}
