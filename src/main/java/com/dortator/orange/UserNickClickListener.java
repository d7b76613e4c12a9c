package com.dortator.orange;

import android.view.View;

/** The nickname row of the complete-your-profile screen: its editor. */
public class UserNickClickListener implements View.OnClickListener {
	private final PerfectDataActivity activity;

	public UserNickClickListener(PerfectDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openEditorForResult("nickname", 800);
	}
}
