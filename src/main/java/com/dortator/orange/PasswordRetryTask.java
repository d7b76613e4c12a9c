package com.dortator.orange;

import android.content.Intent;

/** After a wrong app-lock password, the keypad is asked for again. */
public class PasswordRetryTask implements Runnable {
	private final AdActivity activity;

	public PasswordRetryTask(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.startActivityForResult(new Intent(activity, PSWordActivity.class), 2000);
			}
		});
	}
}
