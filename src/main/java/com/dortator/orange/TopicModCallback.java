package com.dortator.orange;

import android.content.Intent;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;

/** The topic's edited text is saved: the editor closes and hands it back (111), or the refusal is shown. */
public class TopicModCallback implements PlainJsonCallback {
	private final EditTopicActivity activity;
	private final String value;

	public TopicModCallback(EditTopicActivity activity, String value) {
		this.activity = activity;
		this.value = value;
	}

	@Override
	public void callBack(JSONObject json) {
		activity.hideLoading((RelativeLayout) null, R.id.layout_edittopic);
		if (json == null || !"1".equals(json.getString("res"))) {
			activity.showToast(json == null ? "网络异常，请稍后再试" : json.getString("msg"));
			return;
		}
		activity.setResult(111, new Intent().putExtra("tem", value));
		activity.finish();
	}
}
