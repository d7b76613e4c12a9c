/*
 * Closes the review screen when the title bar's back button is tapped, by finishing the activity
 * it was given.
 */
package com.dortator.orange.card;

import android.view.View;

/** The title bar's back button. */
public class CardBtnClickListener implements View.OnClickListener {
	private final CheckActivity activity;

	public CardBtnClickListener(CheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
