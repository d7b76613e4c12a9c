package com.dortator.orange;

import android.view.View;

/** The guide over the complete-your-profile screen takes the taps meant for what it covers. */
public class RaidersLayoutClickListener implements View.OnClickListener {
	private final PerfectDataActivity activity;

	public RaidersLayoutClickListener(PerfectDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
