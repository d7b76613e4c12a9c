package com.dortator.orange;

import android.view.View;

/** The signature row of the complete-your-profile screen: its editor. */
public class UserSignatureClickListener implements View.OnClickListener {
	private final PerfectDataActivity activity;

	public UserSignatureClickListener(PerfectDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openEditorForResult("qianming", 1000);
	}
}
