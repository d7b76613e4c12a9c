/*
 * Handles one month of love records. It clears the loading view, shows a toast on failure, and
 * otherwise stores the records and the monthly text, marks each record's date on the calendar,
 * then redraws it.
 */
package com.dortator.orange;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** A month of love records: the days with a record are marked on the calendar. */
public class MonthDataCallback implements PlainJsonCallback {
	private final ToolDateActivity activity;

	public MonthDataCallback(ToolDateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callBack(JSONObject json) {
		activity.dismissLoading(R.id.tooldate);
		// A null reply shows the fixed network message; any res other than "1" shows the server's
		// msg.
		if (json == null || !"1".equals(json.getString("res"))) {
			activity.showToast(json == null ? "网络异常，请稍后再试" : json.getString("msg"));
			return;
		}
		// A missing lists array becomes empty, so nothing is marked and the calendar just
		// refreshes.
		activity.signedDates = json.getJSONArray("lists") == null ? new JSONArray() : json.getJSONArray("lists");
		activity.monthly = json.getString("monthly");
		for (int i = 0; i < activity.signedDates.size(); i++)
			activity.calendar.addMark(activity.signedDates.getJSONObject(i).getString("date"));
		activity.calendar.refresh();
	}
}
