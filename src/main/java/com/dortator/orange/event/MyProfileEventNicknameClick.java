/*
 * Click handler that opens the "nickname" child page with request code 800.
 */
package com.dortator.orange.event;

import android.view.View;
import android.view.View.OnClickListener;

class MyProfileEventNicknameClick implements OnClickListener {
	final MyProfileEvent owner;
	
	MyProfileEventNicknameClick(MyProfileEvent myprofileevent){
		this.owner = myprofileevent;
	}

	@Override
	public void onClick(View v) {
		owner.my_profile_child("nickname", 800);
	}

}
