package com.dortator.orange;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

/** A tap on the ad: opens its link once in, through the app-lock keypad when a lock is set. */
public class AdImageClickListener implements View.OnClickListener {
	private final AdActivity activity;

	public AdImageClickListener(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.adReady) {
			return;
		}
		activity.adReady = true;
		activity.clickThrough = true;
		activity.source = "ad";
		if (TextUtils.isEmpty(activity.getPref("pass_word"))) {
			activity.openAdUrl();
		} else {
			activity.startActivityForResult(new Intent(activity, PSWordActivity.class), 2000);
		}
	}
}
