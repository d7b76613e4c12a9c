package com.dortator.orange;

import android.view.View;

/** The birthday row of the complete-your-profile screen: its editor. */
public class UserBirthdayClickListener implements View.OnClickListener {
	private final PerfectDataActivity activity;

	public UserBirthdayClickListener(PerfectDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openEditorForResult("birthday", 1400);
	}
}
