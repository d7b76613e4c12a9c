package com.dortator.orange;

import android.view.View;

/** The back button of DortaTorActivity's screens: as its back key (an address screen answers its caller). */
public class ScreenBackClickListener implements View.OnClickListener {
	private final DortaTorActivity activity;

	public ScreenBackClickListener(DortaTorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
