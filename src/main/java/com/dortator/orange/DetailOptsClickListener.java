package com.dortator.orange;

import android.view.View;

/** The conversation's header button: its "more" menu (follow, report, block). */
public class DetailOptsClickListener implements View.OnClickListener {
	private final PrivateMsgDetail activity;

	public DetailOptsClickListener(PrivateMsgDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showMorePopup();
	}
}
