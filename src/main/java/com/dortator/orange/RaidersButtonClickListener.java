package com.dortator.orange;

import android.view.View;
import android.widget.RelativeLayout;

/** The guide's "got it": the guide closes and is not shown again. */
public class RaidersButtonClickListener implements View.OnClickListener {
	private final PerfectDataActivity activity;
	private final RelativeLayout guide;

	public RaidersButtonClickListener(PerfectDataActivity activity, RelativeLayout guide) {
		this.activity = activity;
		this.guide = guide;
	}

	@Override
	public void onClick(View v) {
		guide.setVisibility(View.GONE);
		activity.saveString("is_perfectdata_raiders", "1");
	}
}
