/*
 * Starts DortaTorActivity with the retrieve_password layout and back, isLogin and type extras, and
 * waits for its result.
 */
package com.dortator.orange;

import android.content.Intent;
import android.view.View;

/** "Register" on a logged-out page: the registration screen. */
public class NewLoginClickListener implements View.OnClickListener {
	private final DortaTor activity;

	public NewLoginClickListener(DortaTor activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, DortaTorActivity.class);
		intent.putExtra("back", true);
		intent.putExtra("layout", R.layout.retrieve_password);
		intent.putExtra("isLogin", 1);
		intent.putExtra("type", 1);
		// The result comes back to this activity's onActivityResult under request code 28000.
		activity.startActivityForResult(intent, 28000);
	}
}
