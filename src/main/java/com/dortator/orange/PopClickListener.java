package com.dortator.orange;

import android.view.View;

/** A tap beside the delete confirmation closes it. */
public class PopClickListener implements View.OnClickListener {
	private final NewsDetailActivity activity;

	public PopClickListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		v.setVisibility(View.GONE);
	}
}
