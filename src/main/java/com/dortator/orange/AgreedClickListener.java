/*
 * Sends the feel vote, code 1, and the tapped button to the activity's onAgreeClick.
 */
package com.dortator.orange;

import android.view.View;

/** The feel button. */
public class AgreedClickListener implements View.OnClickListener {
	private final NewsDetailActivity activity;

	public AgreedClickListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onAgreeClick(1, v);
	}
}
