/*
 * Checks that both province and city are chosen before it opens the county picker child page
 * (request code 1700). The province and city are passed in that order as arguments.
 */
package com.dortator.orange.event;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.dortator.orange.R;

import java.util.ArrayList;

import org.json.JSONObject;

class MyProfileEventCountyClick implements OnClickListener {
	final MyProfileEvent owner;
	final TextView tvprovince_name, tvcity_name;
	
	MyProfileEventCountyClick(MyProfileEvent myprofileevent, TextView province, TextView city){
		this.owner = myprofileevent;
		this.tvprovince_name = province;
		this.tvcity_name = city;
	}

	@Override
	public void onClick(View v) {
		String province_s = tvprovince_name.getText().toString();
		String city_s = tvcity_name.getText().toString();
		// The province is checked before the city, so when both are empty only the province toast
		// appears.
		if( province_s.equals("") ){
			owner.instance.showToast("请选择省份");
		}else if( city_s.equals("") ){
			owner.instance.showToast("请选择城市");
		}else{
			ArrayList<String> args = new ArrayList<String>();
			args.add(province_s);
			args.add(city_s);
			// For province "P" and city "C", the key looked up is "P-C" under object "a" of the
			// R.string.address JSON.
			try {
				// throws when the city has no county list, so the county page is not opened
				new JSONObject(owner.instance.getString(R.string.address)).getJSONObject("a").getJSONArray(province_s + "-" + city_s);
				owner.my_profile_child("address_county", 1700, args);
			} catch (Exception e) {
				// When the lookup fails, only the stack trace is logged. No toast is shown and no
				// page opens.
				e.printStackTrace();
			}
		}
	}

}
