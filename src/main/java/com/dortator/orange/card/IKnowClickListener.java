package com.dortator.orange.card;

import android.view.View;
import android.view.ViewStub;

import com.dortator.orange.R;

/** "I know" on the guide: it closes and is not shown again (pref check). */
public class IKnowClickListener implements View.OnClickListener {
	private final CheckActivity activity;
	private final ViewStub guide;

	public IKnowClickListener(CheckActivity activity, ViewStub guide) {
		this.activity = activity;
		this.guide = guide;
	}

	@Override
	public void onClick(View v) {
		activity.findViewById(R.id.check_left_viewstub_ll).setVisibility(View.GONE);
		activity.saveString("check", "1");
	}
}
