/*
 * Opens the county picker for the address-edit form, but only once both a province and a city are
 * chosen.
 */
package com.dortator.orange.event;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Like MyProfileEventCountyClick, but without the lookup in R.string.address. The county picker
 * opens for any non-empty province and city.
 */
class MyProfileEventEditAddressCountyClick implements OnClickListener {
	final MyProfileEvent owner;
	final TextView tvprovince_name, tvcity_name;
	
	MyProfileEventEditAddressCountyClick(MyProfileEvent myprofileevent, TextView province, TextView city){
		this.owner = myprofileevent;
		this.tvprovince_name = province;
		this.tvcity_name = city;
	}

	@Override
	public void onClick(View v) {
		String province = this.tvprovince_name.getText().toString();
		String city = this.tvcity_name.getText().toString();
		// Province is checked first, so when both fields are empty only the province toast
		// appears.
		if( province.equals("") ){
			owner.instance.showToast("请选择省份");
		}else if( city.equals("") ){
			owner.instance.showToast("请选择城市");
		}else{
			// The list is positional, with the province first and then the city. It goes out with
			// request code 1700 so the picker's result can be matched.
			ArrayList<String> args = new ArrayList<String>();
			args.add(province);
			args.add(city);
			owner.my_profile_child("address_county", 1700, args);
		}
	}

}
