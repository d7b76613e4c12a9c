package com.dortator.orange;

import android.view.View;
import android.widget.TextView;

/** The reward dialog's minus (1) and plus (2): the amount steps by one, down to 1. */
public class IntegralStepListener implements View.OnClickListener {
	private final NewsDetailActivity activity;
	private final int step;
	private final TextView number;

	public IntegralStepListener(NewsDetailActivity activity, int step, TextView number) {
		this.activity = activity;
		this.step = step;
		this.number = number;
	}

	@Override
	public void onClick(View v) {
		int amount = activity.parseIntSafe(number.getText().toString()) + (step == 2 ? 1 : -1);
		number.setText("" + Math.max(1, amount));
	}
}
