/*
 * Holds its MyProfileEvent owner only to reach the owner's activity, which serves as both the
 * Intent's context and the launcher. No result is requested, so nothing returns to the profile
 * screen.
 */
package com.dortator.orange.event;

import android.content.Intent;
import android.view.View;

import com.dortator.orange.DortaTorActivity;
import com.dortator.orange.R;

class UserListClickListener implements View.OnClickListener {

	final MyProfileEvent owner;

	UserListClickListener(MyProfileEvent owner) {
		this.owner = owner;
	}

	/**
	 * Opens DortaTorActivity with the user_lv layout passed in the "layout" extra.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("layout", R.layout.user_lv);
		intent.setClass(owner.instance, DortaTorActivity.class);
		owner.instance.startActivity(intent);
	}
}
