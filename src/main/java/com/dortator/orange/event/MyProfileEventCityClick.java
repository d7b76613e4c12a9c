/*
 * Opens the city picker child page (request code 1600) for the province currently shown, passing
 * the province as the only argument.
 */
package com.dortator.orange.event;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import java.util.ArrayList;

class MyProfileEventCityClick implements OnClickListener {
	final MyProfileEvent owner;
	final TextView tvprovince_name;
	
	MyProfileEventCityClick(MyProfileEvent myprofileevent, TextView province){
		this.owner = myprofileevent;
		this.tvprovince_name = province;
	}

	@Override
	public void onClick(View v) {
		String province_s = tvprovince_name.getText().toString();
		// An empty province shows a toast and opens nothing, so the city page always receives a
		// province.
		if( province_s.equals("") ){
			owner.instance.showToast("请选择省份");
		}else{
			ArrayList<String> args = new ArrayList<String>();
			args.add(province_s);
			owner.my_profile_child("address_city", 1600, args);
		}
	}

}
