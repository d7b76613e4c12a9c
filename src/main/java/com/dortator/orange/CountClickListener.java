package com.dortator.orange;

import android.view.View;

/** The count under the tabs: the current tab's members shown again. */
public class CountClickListener implements View.OnClickListener {
	private final NewsDetailActivity activity;

	public CountClickListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showTab(activity.currentTab + 1);
	}
}
