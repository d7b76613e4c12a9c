/*
 * Returns the tapped city name to the calling screen as extra "city" with result code 1600, then
 * finishes this activity.
 */
package com.dortator.orange.event;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class MyProfileEventCityResultClick implements OnClickListener {
	final MyProfileEvent owner;
	final String name;
	
	MyProfileEventCityResultClick(MyProfileEvent myprofileevent, String name){
		this.owner = myprofileevent;
		this.name = name;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("city", this.name);
		owner.instance.setResult(1600, intent);
		owner.instance.finish();
	}

}
