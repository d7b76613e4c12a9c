/*
 * Closes the login screen with Activity.finish when its quit button is tapped.
 */
package com.dortator.orange;

import android.view.View;

/** "Quit" on the start login. */
public class FinishClickListener implements View.OnClickListener {
	private final LoginActivity activity;

	public FinishClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
