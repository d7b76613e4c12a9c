/*
 * Click handler that opens the "qianming" child page with request code 1000.
 */
package com.dortator.orange.event;

import android.view.View;
import android.view.View.OnClickListener;

class MyProfileEventSignatureClick implements OnClickListener {
	final MyProfileEvent owner;
	
	MyProfileEventSignatureClick(MyProfileEvent myprofileevent){
		this.owner = myprofileevent;
	}

	@Override
	public void onClick(View v) {
		owner.my_profile_child("qianming", 1000);
	}
}
