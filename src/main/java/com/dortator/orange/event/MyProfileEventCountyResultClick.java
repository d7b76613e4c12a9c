/*
 * Returns the tapped county name to the calling screen as extra "county" with result code 1700,
 * then finishes this activity.
 */
package com.dortator.orange.event;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class MyProfileEventCountyResultClick implements OnClickListener {
	final MyProfileEvent owner;
	final String name;
	
	MyProfileEventCountyResultClick(MyProfileEvent myprofileevent, String name){
		this.owner = myprofileevent;
		this.name = name;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("county", this.name);
		owner.instance.setResult(1700, intent);
		owner.instance.finish();
	}
}
