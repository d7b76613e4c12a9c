package com.dortator.orange.util;

import android.view.View;

/** A tap beside the delete confirmation closes it. */
public class PopupDismissListener implements View.OnClickListener {
	private final SampleListFragment fragment;

	public PopupDismissListener(SampleListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		v.setVisibility(View.GONE);
	}
}
