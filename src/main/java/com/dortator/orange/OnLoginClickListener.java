/*
 * Opens the login screen from any DortaTor activity's logged-out page through its openLogin.
 */
package com.dortator.orange;

import android.view.View;

/** "Log in" on a logged-out page. */
public class OnLoginClickListener implements View.OnClickListener {
	private final DortaTor activity;

	public OnLoginClickListener(DortaTor activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openLogin();
	}
}
