/*
 * Casts a no-feel vote on the post by passing 2 and the tapped view to onAgreeClick.
 */
package com.dortator.orange;

import android.view.View;

/** The no-feel button. */
public class NotAgreedClickListener implements View.OnClickListener {
	private final NewsDetailActivity activity;

	public NotAgreedClickListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onAgreeClick(2, v);
	}
}
