package com.dortator.orange;

import com.alibaba.fastjson.JSONObject;

/** Following a topic was turned over: the new state is kept and told. */
public class FollowCallback implements PlainJsonCallback {
	private final TopicListFragment fragment;

	public FollowCallback(TopicListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void callBack(JSONObject json) {
		if (json == null || !"1".equals(json.getString("res"))) {
			fragment.activity.showToast(json == null ? "网络异常，请稍后再试" : json.getString("msg"));
			return;
		}
		boolean following = !"1".equals(fragment.topicType);
		fragment.topicType = following ? "1" : "0";
		fragment.activity.showToast(following ? "已关注" : "已取消关注");
	}
}
