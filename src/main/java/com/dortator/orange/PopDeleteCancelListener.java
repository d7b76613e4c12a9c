/*
 * Hides the delete confirmation. Its fields are package-visible, so PopDeleteOkListener can reuse
 * them after calling this onClick.
 */
package com.dortator.orange;

import android.view.View;

/** The delete confirmation's "no". */
public class PopDeleteCancelListener implements View.OnClickListener {
	final NewsDetailActivity activity;
	final View popup;

	public PopDeleteCancelListener(NewsDetailActivity activity, View popup) {
		this.activity = activity;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		// The popup passed in is hidden, not the tapped view v.
		popup.setVisibility(View.GONE);
	}
}
