package com.dortator.orange;

import android.view.View;

/** The complete-your-profile screen's done button: closes it once the profile is complete. */
public class PerfectDataOptsClickListener implements View.OnClickListener {
	private final PerfectDataActivity activity;

	public PerfectDataOptsClickListener(PerfectDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (DataX.isProfileComplete(activity))
			activity.finish();
		else
			activity.showToast("请完善头像、昵称和性别");
	}
}
