/*
 * Takes the reply for a day's records. The lists array is converted from fastjson to org.json, the
 * day's date becomes the header title, and a fresh RecordListAdapter is set on the list view.
 */
package com.dortator.orange;

import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.json.JSONArray;
import org.json.JSONException;

/** A day's records: listed under the day's date. */
public class RecordListCallback implements PlainJsonCallback {
	private final ToolRecordListActivity activity;

	public RecordListCallback(ToolRecordListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callBack(JSONObject json) {
		if (json == null || !"1".equals(json.getString("res"))) {
			activity.showToast(json == null ? "网络异常，请稍后再试" : json.getString("msg"));
			return;
		}
		try {
			// The fastjson array is turned back into JSON text and parsed again, giving the
			// org.json JSONArray the adapter works on.
			activity.records = new JSONArray(json.getJSONArray("lists").toJSONString());
		} catch (JSONException e) {
			// A parse failure leaves an empty list, so the screen still shows, with no rows.
			activity.records = new JSONArray();
		}
		((TextView) activity.findViewById(R.id.header_title)).setText(activity.date);
		// A new adapter is made on each reply rather than updating the old one, and it is kept on
		// the activity.
		activity.listAdapter = new RecordListAdapter(activity, activity.records);
		((ListView) activity.findViewById(R.id.record_lv)).setAdapter(activity.listAdapter);
	}
}
