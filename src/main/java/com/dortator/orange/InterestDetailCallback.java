package com.dortator.orange;

import com.alibaba.fastjson.JSONObject;

/** The toy, position or place statistics: they fill the screen. */
public class InterestDetailCallback extends ToolDetailCallback {
	private final ToolInterestActivity activity;

	public InterestDetailCallback(ToolInterestActivity activity) {
		super(activity, R.id.toolinterest_layout);
		this.activity = activity;
	}

	@Override
	void show(JSONObject json) {
		activity.showData(json);
	}
}
