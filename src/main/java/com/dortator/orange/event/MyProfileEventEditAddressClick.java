/*
 * Submits the edited address form. The handler reads all seven fields and checks them in a fixed
 * order, so only the first problem gets a toast. If every check passes, it posts the fields with a
 * loading view on R.id.profile. MyProfileEventEditAddressCallback receives the typed values.
 */
package com.dortator.orange.event;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.dortator.orange.DataX;
import com.dortator.orange.R;
import com.dortator.orange.data.DortaTorData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Validates the edit-address form, then posts it to R.string.url_mod_receiver for the address
 * args[1]. An unchanged (masked) phone is sent as the full number args[9].
 */
class MyProfileEventEditAddressClick implements OnClickListener {
	final MyProfileEvent owner;
	final EditText etName, etTel, etAddress, etZip;
	final TextView tvProvince, tvCity, tvCounty;
	final ArrayList<String> args;

	MyProfileEventEditAddressClick(MyProfileEvent owner, EditText name, EditText tel, EditText address, EditText zip,
			TextView province, TextView city, TextView county, ArrayList<String> args) {
		this.owner = owner;
		this.etName = name;
		this.etTel = tel;
		this.etAddress = address;
		this.etZip = zip;
		this.tvProvince = province;
		this.tvCity = city;
		this.tvCounty = county;
		this.args = args;
	}

	@Override
	public void onClick(View v) {
		String name = etName.getText().toString();
		String tel = etTel.getText().toString();
		String addr = etAddress.getText().toString();
		String zip = etZip.getText().toString();
		String province = tvProvince.getText().toString();
		String city = tvCity.getText().toString();
		String county = tvCounty.getText().toString();
		// Slot 3 of args holds the phone as it was first shown. A field that still equals it
		// counts as unchanged, which skips the format check because the shown number is masked.
		boolean telKept = tel.equals(args.get(3));
		if (name.equals("")) {
			owner.instance.showToast("姓名不能为空");
		} else if (tel.equals("")) {
			owner.instance.showToast("手机不能为空");
		} else if (!telKept && !DataX.isMobileNumber(tel)) {
			owner.instance.showToast("手机格式不正确");
		} else if (province.equals("")) {
			owner.instance.showToast("省份不能为空");
		} else if (city.equals("")) {
			owner.instance.showToast("城市不能为空");
		} else if (addr.equals("")) {
			owner.instance.showToast("详细地址不能为空");
		} else {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("id", args.get(1));
			params.put("name", name);
			params.put("tel", telKept ? args.get(9) : tel);
			params.put("province", province);
			params.put("city", city);
			// County and zip are never checked above, so either may be sent empty.
			params.put("county", county);
			params.put("addr", addr);
			params.put("zip", zip);
			owner.instance.showLoading(null, R.id.profile);
			// The callback gets the typed tel, not the tel placed in params. When the phone is
			// kept, it therefore receives the masked text rather than args[9].
			owner.instance.postRequest(owner.instance.getString(R.string.url_mod_receiver), params, DortaTorData.class,
					new MyProfileEventEditAddressCallback(this, name, tel, province, city, county, addr, zip));
		}
	}
}
