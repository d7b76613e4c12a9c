/*
 * Starts CheckActivity from the review tip screen; this click does not finish the tip screen, so
 * it stays on the back stack.
 */
package com.dortator.orange;

import android.content.Intent;
import android.view.View;

import com.dortator.orange.card.CheckActivity;

/** "Start" on the review tip: the review cards. */
public class CheckTipClickListener implements View.OnClickListener {
	private final CheckTipActivity activity;

	public CheckTipClickListener(CheckTipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, CheckActivity.class));
	}
}
