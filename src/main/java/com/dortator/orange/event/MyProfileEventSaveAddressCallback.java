/*
 * Handles the server reply to adding an address. On success it sends the new address back with
 * result code 1800 and closes the page. The id of the result comes from the reply, and the other
 * fields come from the submitted form values kept in this callback.
 */
package com.dortator.orange.event;

import android.content.Intent;

import com.dortator.orange.R;
import com.dortator.orange.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

class MyProfileEventSaveAddressCallback implements JsonCallback {
	String name, tel, province, city, county, addr, zip;
	final MyProfileEventSaveAddressClick outer;
	
	MyProfileEventSaveAddressCallback(MyProfileEventSaveAddressClick mmpesac, String n, String t, String pr, String c, String county, String a, String z){
		this.outer = mmpesac;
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
		// The loading indicator shown before the request is hidden first, whatever the reply.
		outer.owner.instance.hideLoading(null, R.id.profile);
		if( object != null ){
			// An error value other than "404" does not stop processing and falls through to the
			// "res" check.
			if( object.has("error") ){
				try {
					if( object.getString("error").equals("404") ) {
						if( object.has("result") && object.getString("result").equals("403") ){
							outer.owner.instance.showVerifyDialog("二次验证", 403);
						}
						outer.owner.instance.handleAuthError("add_adr");
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			try {
				// A failure to read "res" or "id" is only logged, so the page stays open without a
				// toast.
				int res = (Integer) object.getInt("res");
				if( res == 1 ){
					outer.owner.instance.showToast("添加收货地址成功");
					Intent intent = new Intent();
					intent.putExtra("name", this.name);
					// tel_ful carries the full number. tel carries a masked copy, e.g.
					// "15900001111" becomes "159****1111".
					intent.putExtra("tel_ful", this.tel);
					intent.putExtra("tel", this.tel.substring(0, 3) + "****" + this.tel.substring(7));
					intent.putExtra("province", this.province);
					intent.putExtra("city", this.city);
					intent.putExtra("county", this.county);
					intent.putExtra("addr", this.addr);
					intent.putExtra("zip", this.zip);
					intent.putExtra("id", object.getString("id"));
					// Result code 1800 is the same code the add-address page was opened with.
					outer.owner.instance.setResult(1800, intent);
					outer.owner.instance.finish();
				}
				else{
					outer.owner.instance.showToast("添加收货地址失败");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
