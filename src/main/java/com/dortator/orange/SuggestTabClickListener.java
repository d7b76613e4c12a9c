package com.dortator.orange;

import android.view.View;

/** A tab of the feedback screen (FAQ, feedback, my feedback): its page. */
public class SuggestTabClickListener implements View.OnClickListener {
	private final SuggestActivity activity;
	private final int index;

	public SuggestTabClickListener(SuggestActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(index);
	}
}
