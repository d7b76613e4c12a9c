/*
 * Handles the server reply to an address edit, after hiding the loading indicator. On success it
 * sends the edited address back to the caller with result code 1900 and closes the page. The row
 * index, id and previous phone values are read from the args list of the click handler that made
 * the request. It relies on that list keeping index, id, tel and tel_ful at fixed positions.
 */
package com.dortator.orange.event;

import android.content.Intent;

import com.dortator.orange.R;
import com.dortator.orange.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

class MyProfileEventEditAddressCallback implements JsonCallback {
	/**
	 * These are the submitted form values, kept so that the result can echo them without reparsing
	 * the reply.
	 */
	String name, tel, province, city, county, addr, zip;
	final MyProfileEventEditAddressClick outer;
	
	MyProfileEventEditAddressCallback(MyProfileEventEditAddressClick mpeeac, String n, String t, String pr, String c, String county, String a, String z){
		this.outer = mpeeac;
		this.name = n;
		this.tel = t;
		this.province = pr;
		this.city = c;
		this.county = county;
		this.addr = a;
		this.zip = z;
	}

	@Override
	public void callBack(Object entity, JSONObject object) {
		outer.owner.instance.hideLoading(null, R.id.profile);
		// A null reply does nothing beyond hiding the loading indicator.
		if( object != null ){
			if( object.has("error") ){
				try {
					// Only an error of "404" stops processing. Any other error value falls through
					// to the "res" check.
					if( object.getString("error").equals("404") ) {
						if( object.has("result") && object.getString("result").equals("403") ){
							outer.owner.instance.showVerifyDialog("二次验证", 403);
						}
						outer.owner.instance.handleAuthError("xg_adr");
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			try {
				// A missing or non-numeric "res" throws JSONException, which is only logged, so
				// the page stays open with no toast.
				int res = (Integer) object.getInt("res");
				if( res == 1 ){
					outer.owner.instance.showToast("修改收货地址成功");
					Intent intent = new Intent();
					// Positions read from outer.args are: 0 index, 1 id, 3 tel and 9 tel_ful.
					intent.putExtra("index", this.outer.args.get(0));
					intent.putExtra("id", this.outer.args.get(1));
					intent.putExtra("name", this.name);
					// If the submitted tel equals args[3], args[3] and args[9] are returned
					// unchanged. Otherwise the new number is masked, e.g. "13812345678" becomes
					// "138****5678".
					if( this.outer.args.get(3).equals(this.tel) ){
						intent.putExtra("tel", this.outer.args.get(3));
						intent.putExtra("tel_ful", this.outer.args.get(9));
					}else{
						intent.putExtra("tel", this.tel.substring(0, 3) + "****" + this.tel.substring(7));
						intent.putExtra("tel_ful", this.tel);
					}
					intent.putExtra("province", this.province);
					intent.putExtra("city", this.city);
					intent.putExtra("county", this.county);
					intent.putExtra("addr", this.addr);
					intent.putExtra("zip", this.zip);
					// Result code 1900 tells the caller that this is an edited address rather than
					// a new one.
					outer.owner.instance.setResult(1900, intent);
					outer.owner.instance.finish();
				}
				else{
					outer.owner.instance.showToast("修改收货地址失败");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
