/*
 * Click handler that opens the "address_province" child page with request code 1500.
 */
package com.dortator.orange.event;

import android.view.View;
import android.view.View.OnClickListener;

class MyProfileEventProvinceClick implements OnClickListener {
	final MyProfileEvent owner;
	
	MyProfileEventProvinceClick(MyProfileEvent myprofileevent){
		this.owner = myprofileevent;
	}

	@Override
	public void onClick(View v) {
		owner.my_profile_child("address_province", 1500);
	}

}
