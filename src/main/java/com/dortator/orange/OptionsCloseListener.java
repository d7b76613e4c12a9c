package com.dortator.orange;

import android.view.View;

/** Closes a post's options panel (its close button, or a tap beside it); the other options close it first too. */
public class OptionsCloseListener implements View.OnClickListener {
	final NewsDetailActivity activity;
	final View options;

	public OptionsCloseListener(NewsDetailActivity activity, View options) {
		this.activity = activity;
		this.options = options;
	}

	@Override
	public void onClick(View v) {
		options.setVisibility(View.GONE);
	}
}
