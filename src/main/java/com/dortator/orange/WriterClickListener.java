/*
 * Opens the home page of a news item's writer on tap, using the uid of the Detail held since
 * construction.
 */
package com.dortator.orange;

import android.view.View;

import com.dortator.orange.data.Detail;

/** The writer's name: the writer's home page. */
public class WriterClickListener implements View.OnClickListener {
	private final NewsDetailActivity activity;
	private final Detail detail;

	public WriterClickListener(NewsDetailActivity activity, Detail detail) {
		this.activity = activity;
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		activity.openMyMainById(detail.uid);
	}
}
