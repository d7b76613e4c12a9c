/*
 * Forwards every click to the owner's my_profile_child with the key "birthday" and the number
 * 1400.
 */
package com.dortator.orange.event;

import android.view.View;

class BirthdayClickListener implements View.OnClickListener {

	final MyProfileEvent owner;

	BirthdayClickListener(MyProfileEvent owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.my_profile_child("birthday", 1400);
	}
}
