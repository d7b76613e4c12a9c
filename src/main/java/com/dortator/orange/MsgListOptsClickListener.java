package com.dortator.orange;

import android.view.View;

import com.dortator.orange.adapter.PrivateMsgListAdapter;

/**
 * The list's edit button: picking conversations to delete is turned on or off. The adapter keeps
 * the mode it is made with (the activity's selected count: 1 picks rows, 0 opens them), so each
 * mode gets its own adapter, on the plain list while picking.
 */
public class MsgListOptsClickListener implements View.OnClickListener {
	private final PrivateMsgListActivity activity;

	public MsgListOptsClickListener(PrivateMsgListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean picking = activity.getSelectedCount() == 0;
		activity.setSelectedCount(picking ? 1 : 0);
		activity.setEditing(false);
		activity.adapter = new PrivateMsgListAdapter(activity, activity.messages);
		if (picking)
			activity.plainListView.setAdapter(activity.adapter);
		else
			activity.listView.setAdapter(activity.adapter);
		activity.plainListView.setVisibility(picking ? View.VISIBLE : View.GONE);
		activity.listView.setVisibility(picking ? View.GONE : View.VISIBLE);
		activity.editLayout.setVisibility(picking ? View.VISIBLE : View.GONE);
		activity.firstOptView.setText(picking ? "完成" : "编辑");
	}
}
