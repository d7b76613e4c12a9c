/*
 * Closes the favourite removal confirmation without doing anything else.
 */
package com.dortator.orange;

import android.view.View;
import android.widget.RelativeLayout;

/** The favourite removal confirmation's "no". */
public class DeleteFavCancelListener implements View.OnClickListener {
	/**
	 * These fields are package-visible so that DeleteFavOkListener can reach the activity and the
	 * popup.
	 */
	final DiscoverActivity activity;
	final RelativeLayout popup;

	public DeleteFavCancelListener(DiscoverActivity activity, RelativeLayout popup) {
		this.activity = activity;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.setVisibility(View.GONE);
	}
}
