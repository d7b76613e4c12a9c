package com.dortator.orange.card;

import android.view.View;

/** "Go on": the next page of posts to review. */
public class ContinueClickListener implements View.OnClickListener {
	private final CheckActivity activity;

	public ContinueClickListener(CheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadCheckList();
	}
}
