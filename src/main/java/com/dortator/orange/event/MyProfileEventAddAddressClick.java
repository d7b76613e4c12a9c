/*
 * Click handler that asks the owning profile event to open the "add_adr" child page, using request
 * code 1800.
 */
package com.dortator.orange.event;

import android.view.View;
import android.view.View.OnClickListener;

class MyProfileEventAddAddressClick implements OnClickListener {
	final MyProfileEvent owner;
	
	MyProfileEventAddAddressClick(MyProfileEvent myprofileevent){
		this.owner = myprofileevent;
	}

	@Override
	public void onClick(View v) {
		owner.my_profile_child("add_adr", 1800);
	}

}
