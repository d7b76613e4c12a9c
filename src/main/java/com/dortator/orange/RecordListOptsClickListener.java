/*
 * Opens the record screen in add mode for the list's day, passing monthly along. It uses request
 * code 2300, the same code RecordListAdapter uses when an existing record is opened.
 */
package com.dortator.orange;

import android.content.Intent;
import android.view.View;

/** The records list's add button: a new record on its day. */
public class RecordListOptsClickListener implements View.OnClickListener {
	private final ToolRecordListActivity activity;

	public RecordListOptsClickListener(ToolRecordListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ToolAddLoveAcitvity.class);
		intent.putExtra("type", "add");
		intent.putExtra("date", activity.date);
		intent.putExtra("monthly", activity.monthly);
		activity.startActivityForResult(intent, 2300);
	}
}
