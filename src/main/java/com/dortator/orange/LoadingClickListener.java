package com.dortator.orange;

import android.view.View;

/** The loading overlay takes the taps meant for what it covers. */
public class LoadingClickListener implements View.OnClickListener {
	private final DortaTor activity;

	public LoadingClickListener(DortaTor activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
