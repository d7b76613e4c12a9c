package com.dortator.orange;

import android.view.View;

/** Counts the 60 seconds before another code may be asked for, on the countdown text; then shows the code buttons again. */
public class CountdownRunnable implements Runnable {
	private final SecondVerificationActivity activity;

	public CountdownRunnable(SecondVerificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		for (int left = 60; left >= 0; left--) {
			final int seconds = left;
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (seconds > 0) {
						activity.countdownText.setText(seconds + "秒后重新获取");
					} else {
						activity.countdownText.setVisibility(View.GONE);
						activity.funcLayout.setVisibility(View.VISIBLE);
					}
				}
			});
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
