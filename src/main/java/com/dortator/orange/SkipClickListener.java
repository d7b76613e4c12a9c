package com.dortator.orange;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

/**
 * Leaves the splash (the skip button, or the end of the ad's time): through the app-lock keypad
 * when a lock password is set, else straight in. Only once.
 */
public class SkipClickListener implements View.OnClickListener {
	private final AdActivity activity;

	public SkipClickListener(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.adReady) {
			return;
		}
		activity.adReady = true;
		if (TextUtils.isEmpty(activity.getPref("pass_word"))) {
			activity.enterApp();
		} else {
			activity.startActivityForResult(new Intent(activity, PSWordActivity.class), 2000);
		}
	}
}
