/*
 * Opens the reward dialog with code 1, the points mode; JudouClickListener opens the same dialog
 * with code 2.
 */
package com.dortator.orange;

import android.view.View;

/** Rewarding points. */
public class JifenClickListener implements View.OnClickListener {
	private final NewsDetailActivity activity;

	public JifenClickListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showGiveDialog(1);
	}
}
