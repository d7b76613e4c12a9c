/*
 * Forwards every click to the owner's my_profile_child with the key "pswd" and the number 3300.
 */
package com.dortator.orange.event;

import android.view.View;

class PswdClickListener implements View.OnClickListener {

	final MyProfileEvent owner;

	PswdClickListener(MyProfileEvent owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.my_profile_child("pswd", 3300);
	}
}
