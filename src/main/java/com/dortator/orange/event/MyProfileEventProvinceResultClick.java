/*
 * Returns the tapped province name to the calling screen as extra "province" with result code
 * 1500, then finishes this activity.
 */
package com.dortator.orange.event;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class MyProfileEventProvinceResultClick implements OnClickListener {
	final MyProfileEvent owner;
	final String name;
	
	MyProfileEventProvinceResultClick(MyProfileEvent myprofileevent, String name){
		this.owner = myprofileevent;
		this.name = name;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("province", this.name);
		owner.instance.setResult(1500, intent);
		owner.instance.finish();
	}

}
