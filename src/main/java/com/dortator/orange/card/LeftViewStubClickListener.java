package com.dortator.orange.card;

import android.view.View;

/** Takes taps on the guide so they don't reach the cards under it. */
public class LeftViewStubClickListener implements View.OnClickListener {
	private final CheckActivity activity;

	public LeftViewStubClickListener(CheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
