package com.dortator.orange;

import android.content.Intent;
import android.view.View;

/** The records button of a record's details: the records of its day (what they change comes back). */
public class RecordsClickListener implements View.OnClickListener {
	private final ToolAddLoveAcitvity activity;

	public RecordsClickListener(ToolAddLoveAcitvity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ToolRecordListActivity.class);
		intent.putExtra("date", activity.date);
		intent.putExtra("monthly", activity.monthly);
		activity.startActivityForResult(intent, 5);
	}
}
