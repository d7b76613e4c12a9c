/*
 * Validates the add-address form and posts it to R.string.url_add_receiver. A
 * MyProfileEventSaveAddressCallback carries the submitted values on to the reply. The loading
 * indicator is shown before the request and hidden by that callback.
 */
package com.dortator.orange.event;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.dortator.orange.DataX;
import com.dortator.orange.R;
import com.dortator.orange.data.DortaTorData;

import java.util.HashMap;

class MyProfileEventSaveAddressClick implements OnClickListener {
	final MyProfileEvent owner;
	final EditText etadd_name, etadd_tel, etadd_address, etadd_zip;
	final TextView tvprovince_name, tvcity_name, tvcounty_name;
	
	MyProfileEventSaveAddressClick(MyProfileEvent myprofileevent, EditText name, EditText tel, EditText address, EditText zip, TextView province, TextView city, TextView county){
		this.owner = myprofileevent;
		this.etadd_name = name;
		this.etadd_tel = tel;
		this.etadd_address = address;
		this.etadd_zip = zip;
		this.tvprovince_name = province;
		this.tvcity_name = city;
		this.tvcounty_name = county;
	}

	@Override
	public void onClick(View v) {
		String name = etadd_name.getText().toString();
		String tel = etadd_tel.getText().toString();
		String addr = etadd_address.getText().toString();
		String zip = etadd_zip.getText().toString();
		String province = tvprovince_name.getText().toString();
		String city = tvcity_name.getText().toString();
		String county = tvcounty_name.getText().toString();
		// The checks run in order, and only the first failing field is reported. County and zip
		// are never checked, so either can be sent empty.
		if( name.equals("") ){
			owner.instance.showToast("姓名不能为空");
		}else if( tel.equals("") ){
			owner.instance.showToast("手机不能为空");
		}else if( !DataX.isMobileNumber(tel) ){
			owner.instance.showToast("手机格式不正确");
		}else if( province.equals("") ){
			owner.instance.showToast("省份不能为空");
		}else if( city.equals("") ){
			owner.instance.showToast("城市不能为空");
		}else if( addr.equals("") ){
			owner.instance.showToast("详细地址不能为空");
		}else{
			String url = owner.instance.getString(R.string.url_add_receiver);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("name", name);
			params.put("tel", tel);
			params.put("province", province);
			params.put("city", city);
			params.put("county", county);
			params.put("addr", addr);
			params.put("zip", zip);
			
			// The loading indicator is shown before posting so that the callback's hideLoading has
			// something to clear.
			owner.instance.showLoading(null, R.id.profile);
			owner.instance.postRequest(url, params, DortaTorData.class, new MyProfileEventSaveAddressCallback(this, name, tel, province, city, county, addr, zip));
		}
	}
}
