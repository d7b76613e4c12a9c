/*
 * Backs a day's record list with a JSONArray, one row per entry, and reuses a row view when the
 * list hands one back. Each row shows the period, the spendtime with a minutes suffix, and the
 * partner. Tapping a row opens the record screen in detail mode with that record's id, under
 * request code 2300.
 */
package com.dortator.orange;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

/** A day's love records: the time, how long and with whom; a record opens its details. */
public class RecordListAdapter extends BaseAdapter {
	private final ToolRecordListActivity activity;
	/**
	 * RecordListCallback builds this adapter from the same array it stores in the activity's
	 * records.
	 */
	private final JSONArray records;

	public RecordListAdapter(ToolRecordListActivity activity, JSONArray records) {
		this.activity = activity;
		this.records = records;
	}

	@Override
	public int getCount() {
		return records.length();
	}

	@Override
	public JSONObject getItem(int position) {
		// optJSONObject returns null, not throwing, for an index out of range or an entry that is
		// not an object.
		return records.optJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id. The record's own id is read only when its row is tapped.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled row is reused as is. Its three texts and its click listener are all set again
		// below, so nothing from its old record stays.
		if (view == null)
			view = LayoutInflater.from(activity).inflate(R.layout.record_list_item, parent, false);
		final JSONObject record = getItem(position);
		((TextView) view.findViewById(R.id.record_tv_period)).setText(record.optString("period"));
		((TextView) view.findViewById(R.id.record_tv_spendtime)).setText(record.optString("spendtime") + "分钟");
		((TextView) view.findViewById(R.id.record_tv_partner)).setText(record.optString("partner"));
		// A new listener is made on each bind, so it captures this row's record.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, ToolAddLoveAcitvity.class);
				intent.putExtra("type", "detail");
				intent.putExtra("id", record.optString("id"));
				intent.putExtra("date", activity.date);
				intent.putExtra("monthly", activity.monthly);
				// 2300 is the same request code RecordListOptsClickListener uses for a new record.
				activity.startActivityForResult(intent, 2300);
			}
		});
		return view;
	}
}
