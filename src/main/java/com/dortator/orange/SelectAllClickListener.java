package com.dortator.orange;

import android.view.View;

/** "Select all" while editing: every conversation is picked for deletion. */
public class SelectAllClickListener implements View.OnClickListener {
	private final PrivateMsgListActivity activity;

	public SelectAllClickListener(PrivateMsgListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.adapter.getDelUid().clear();
		for (int i = 0; i < activity.messages.size(); i++)
			activity.adapter.getDelUid().add(activity.messages.getJSONObject(i).getString("uid"));
		activity.adapter.notifyDataSetChanged();
	}
}
