package com.dortator.orange;

import android.view.View;

/** The mobile row of the complete-your-profile screen: its editor. */
public class UserPhoneClickListener implements View.OnClickListener {
	private final PerfectDataActivity activity;

	public UserPhoneClickListener(PerfectDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openEditorForResult("mob", 1200);
	}
}
