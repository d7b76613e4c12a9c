package com.dortator.orange;

import android.view.View;

/** A tab over a post's members (feel, no feel, points, beans): that tab's members. */
public class TabClickListener implements View.OnClickListener {
	private final NewsDetailActivity activity;

	public TabClickListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showTab(activity.tabLayouts.indexOf(v) + 1);
	}
}
