/*
 * Forwards every click to the owner's my_profile_child with the key "mob" and the number 1200.
 */
package com.dortator.orange.event;

import android.view.View;

class MobClickListener implements View.OnClickListener {

	final MyProfileEvent owner;

	MobClickListener(MyProfileEvent owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.my_profile_child("mob", 1200);
	}
}
