/*
 * Handles the reply to a record-details request by filling the record screen through loadRecord.
 */
package com.dortator.orange;

import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;

/** A record's details: they fill the record screen. */
public class RecordDetailCallback implements PlainJsonCallback {
	private final ToolAddLoveAcitvity activity;

	public RecordDetailCallback(ToolAddLoveAcitvity activity) {
		this.activity = activity;
	}

	@Override
	public void callBack(JSONObject json) {
		// The loading overlay is hidden first, so it goes away on failure as well as on success.
		activity.hideLoading((RelativeLayout) null, R.id.tool_loverecord_layout);
		// Only res "1" loads the record. A null json means no reply came and gets the network
		// toast.
		if (json == null || !"1".equals(json.getString("res"))) {
			activity.showToast(json == null ? "网络异常，请稍后再试" : json.getString("msg"));
			return;
		}
		activity.loadRecord(json);
	}
}
