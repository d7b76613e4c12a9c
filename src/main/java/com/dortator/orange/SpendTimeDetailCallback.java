package com.dortator.orange;

import com.alibaba.fastjson.JSONObject;

/** The time, frequency or climax statistics: they fill the screen. */
public class SpendTimeDetailCallback extends ToolDetailCallback {
	private final ToolSpendTimeActivity activity;

	public SpendTimeDetailCallback(ToolSpendTimeActivity activity) {
		super(activity, R.id.spendtime_layout);
		this.activity = activity;
	}

	@Override
	void show(JSONObject json) {
		activity.showData(json);
	}
}
