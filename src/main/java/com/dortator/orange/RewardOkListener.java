/*
 * Closes the reward dialog and passes the reward type and the amount text to the activity's
 * giveReward.
 */
package com.dortator.orange;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

/** The reward dialog's OK: the amount is given (type 1 points, 2 beans). */
public class RewardOkListener implements View.OnClickListener {
	private final NewsDetailActivity activity;
	private final TextView number;
	private final int type;
	private final Dialog dialog;

	public RewardOkListener(NewsDetailActivity activity, TextView number, int type, Dialog dialog) {
		this.activity = activity;
		this.number = number;
		this.type = type;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before the reward is sent, so it closes whatever the result.
		dialog.dismiss();
		// The amount is passed as the number view's raw text. It is not parsed to a number here.
		activity.giveReward(type, number.getText().toString());
	}
}
