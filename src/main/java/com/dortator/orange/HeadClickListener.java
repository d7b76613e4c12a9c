/*
 * Opens the home page for a user id. The CircleActivity form reads detail.uid once, at
 * construction, so that detail must already be loaded.
 */
package com.dortator.orange;

import android.view.View;

/** The writer's avatar: the writer's home page. */
public class HeadClickListener implements View.OnClickListener {
	private final DortaTor activity;
	private final String uid;

	public HeadClickListener(CircleActivity activity) {
		this(activity, activity.detail.uid);
	}

	public HeadClickListener(DortaTor activity, String uid) {
		this.activity = activity;
		this.uid = uid;
	}

	@Override
	public void onClick(View v) {
		activity.openMyMainById(uid);
	}
}
