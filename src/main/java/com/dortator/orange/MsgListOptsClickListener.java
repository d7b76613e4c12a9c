package com.dortator.orange;

import android.view.View;

/** The list's edit button: picking conversations to delete is turned on or off. */
public class MsgListOptsClickListener implements View.OnClickListener {
	private final PrivateMsgListActivity activity;

	public MsgListOptsClickListener(PrivateMsgListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setEditing(!activity.getEditing());
		activity.editLayout.setVisibility(activity.getEditing() ? View.VISIBLE : View.GONE);
		activity.firstOptView.setText(activity.getEditing() ? "完成" : "编辑");
		if (!activity.getEditing())
			activity.adapter.initDelData();
		activity.adapter.notifyDataSetChanged();
	}
}
