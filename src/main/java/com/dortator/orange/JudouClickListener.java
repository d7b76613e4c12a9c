/*
 * Opens the reward dialog with code 2, the beans mode, while JifenClickListener uses code 1 for
 * points.
 */
package com.dortator.orange;

import android.view.View;

/** Rewarding beans. */
public class JudouClickListener implements View.OnClickListener {
	private final NewsDetailActivity activity;

	public JudouClickListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showGiveDialog(2);
	}
}
