package com.dortator.orange;

import android.view.View;

/** The writer's avatar or name on a detail page: the writer's home page. */
public class AvatarClickListener implements View.OnClickListener {
	private final DortaTorDetail activity;

	public AvatarClickListener(DortaTorDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.detail != null)
			activity.openMyMainById(activity.detail.uid);
	}
}
