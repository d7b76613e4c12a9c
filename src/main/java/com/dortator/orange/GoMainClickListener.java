package com.dortator.orange;

import android.content.Intent;
import android.view.View;

/** "Look around first" on the start login: the main screen without logging in. */
public class GoMainClickListener implements View.OnClickListener {
	private final LoginActivity activity;

	public GoMainClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, MainActivity.class));
		activity.finish();
	}
}
