/*
 * Validates the edited delivery address from the form fields and posts it to the address-modify
 * URL. On a 200 reply it stores the address in the user data, navigates back and shows a success
 * toast. args is the original address record, read by index: 1 is the id, 3 is compared with the
 * typed phone, 8 is the phone sent when unchanged, and 13 is passed through to putAddress.
 */
package com.dortator.orange.event;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dortator.orange.DataX;
import com.dortator.orange.JsonCallback;
import com.dortator.orange.R;
import com.dortator.orange.data.DortaTorData;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

class ReceiverSaveListener implements View.OnClickListener {

	final MyProfileEvent owner;

	final EditText nameInput;
	final EditText telInput;
	final EditText addressInput;

	final EditText zipInput;

	final TextView provinceView;
	final TextView cityView;
	final TextView countyView;
	final ArrayList args;

	ReceiverSaveListener(MyProfileEvent owner, EditText nameInput, EditText telInput,
	                     EditText addressInput, EditText zipInput, TextView provinceView,
	                     TextView cityView, TextView countyView, ArrayList args) {

		this.owner = owner;
		this.nameInput = nameInput;
		this.telInput = telInput;
		this.addressInput = addressInput;

		this.zipInput = zipInput;

		this.provinceView = provinceView;
		this.cityView = cityView;
		this.countyView = countyView;

		this.args = args;
	}

	@Override
	public void onClick(View v) {

		final String name = nameInput.getText().toString();
		final String tel = telInput.getText().toString();
		final String address = addressInput.getText().toString();
		final String zip = zipInput.getText().toString();

		final String province = provinceView.getText().toString();
		final String city = cityView.getText().toString();
		final String county = countyView.getText().toString();

        /* 判断 */
		boolean check = true;
		String message = "";

		// Checks run in order and stop at the first failure, whose message is toasted. zip is
		// never checked and may be empty.
		if (name.equals("")) {
			check = false;
			message = "姓名不能为空";

		} else if (tel.equals("")) {
			check = false;
			message = "手机不能为空";

		} else if (!args.get(3).equals(tel) && !DataX.isMobile(tel)) {
			// Reached only when tel differs from args.get(3). The number loaded into the form
			// passes even if DataX.isMobile would reject it.
			check = false;
			message = "手机格式不正确";

		} else if (province.equals("")) {
			check = false;
			message = "省份不能为空";

		} else if (city.equals("")) {
			check = false;
			message = "城市不能为空";

		} else if (county.equals("")) {
			check = false;
			message = "区不能为空";

		} else if (address.equals("")) {
			check = false;
			message = "详细地址不能为空";
		}

		if (!check) {
			owner.instance.showToast(message);
			return;
		}

    /* * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * 保存地址 */
		final String url = owner.instance.getString(R.string.url_mod_receiver);
		final HashMap params = new HashMap();

		params.put("id", args.get(1));
		params.put("name", name);

		// An unchanged phone is sent as args.get(8) instead of the typed text; a changed one is
		// sent as typed.
		if (args.get(3).equals(tel)) {
			params.put("tel", args.get(8));
		} else {
			params.put("tel", tel);
		}

		params.put("province", province);
		params.put("city", city);
		params.put("county", county);
		params.put("addr", address);
		params.put("zip", zip);

		// 显示操作等待动画
		owner.instance.showLoading(null, R.id.profile);

		owner.instance.postHttpDataAs(url, params, DortaTorData.class, new JsonCallback() {
			@Override
			public void callBack(Object data, JSONObject param) {
				if (param != null) {
					try {
						if (param.getInt("code") == 200) {

							// The local record keeps the typed tel even when args.get(8) was sent
							// to the server.
							owner.instance.userData.putAddress((String) args.get(1), name, tel, province,
									city, county, address, zip, (String) args.get(13));
							owner.instance.onBackPressed();
							owner.instance.showToast("保存成功");

						} else {
							owner.instance.showToast("系统错误");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					owner.instance.debugToast("[MyProfileEvent:receiver_mod] onClick = null");
				}

				// Runs after every reply: success, error code, null, or a JSONException caught
				// above.
				owner.instance.hideLoading(null, R.id.profile);
			}
		});
	}
}
