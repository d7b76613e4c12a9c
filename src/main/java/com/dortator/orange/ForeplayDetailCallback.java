package com.dortator.orange;

import com.alibaba.fastjson.JSONObject;

/** The foreplay or afterplay statistics: they fill the screen. */
public class ForeplayDetailCallback extends ToolDetailCallback {
	private final ToolForeplayDetailActivity activity;

	public ForeplayDetailCallback(ToolForeplayDetailActivity activity) {
		super(activity, R.id.foreplay_layout);
		this.activity = activity;
	}

	@Override
	void show(JSONObject json) {
		activity.showDetail(json);
	}
}
