package com.dortator.orange;

import android.view.View;

/** The header's back button: as the back key. */
public class BackClickListener implements View.OnClickListener {
	private final DortaTor activity;

	public BackClickListener(DortaTor activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
