package com.dortator.orange;

import android.view.View;

/** The sex row of the complete-your-profile screen: its editor. */
public class UserSexClickListener implements View.OnClickListener {
	private final PerfectDataActivity activity;

	public UserSexClickListener(PerfectDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openEditorForResult("sex", 1100);
	}
}
