package com.dortator.orange;

import android.view.View;

/** A tap beside the favourite removal confirmation closes it. */
public class DeleteFavPopupClickListener implements View.OnClickListener {
	private final DiscoverActivity activity;

	public DeleteFavPopupClickListener(DiscoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		v.setVisibility(View.GONE);
	}
}
