/*
 * Opens the city picker (request code 1600) while an address is being edited, passing the province
 * shown in the given view as the only argument.
 */
package com.dortator.orange.event;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import java.util.ArrayList;

class MyProfileEventEditAddressCityClick implements OnClickListener {
	final MyProfileEvent owner;
	final TextView tvprovince_name;
	
	MyProfileEventEditAddressCityClick(MyProfileEvent myprofileevent, TextView province){
		this.owner = myprofileevent;
		this.tvprovince_name = province;
	}

	@Override
	public void onClick(View v) {
		String province = this.tvprovince_name.getText().toString();
		// An empty province stops here with a toast.
		if( province.equals("") ){
			owner.instance.showToast("请选择省份");
		}else{
			ArrayList<String> args = new ArrayList<String>();
			args.add(province);
			owner.my_profile_child("address_city", 1600, args);
		}
	}

}
