/*
 * Fills the profile layout with one inflated row per address from a server reply, after hiding the
 * loading indicator on R.id.profile. The org.json callback form reparses its text and hands off to
 * the fastjson form, so both paths end in the same code. Each row shows whether it is the default
 * address and gets edit, delete and set-default listeners that are built around this callback.
 * When finish is set, the whole row also gets an AddressOnClickListener. An error reply of "404"
 * goes to auth handling instead, and a null reply only shows a failure toast.
 */
package com.dortator.orange.event;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dortator.orange.R;
import com.dortator.orange.JsonCallback;
import com.dortator.orange.PlainJsonCallback;

/**
 * finish and addr_id are fixed at construction. finish decides whether rows become selectable.
 */
class MyProfileEventAddressListCallback implements PlainJsonCallback, JsonCallback {
	final MyProfileEvent owner;
	final boolean finish;
	final String addr_id;
	
	MyProfileEventAddressListCallback(MyProfileEvent myprofileevent, boolean ft, String id){
		this.owner = myprofileevent;
		this.finish = ft;
		this.addr_id = id;
	}
	/** The list as getJsonData delivers it. */
	@Override
	public void callBack(Object data, org.json.JSONObject json) {
		// A null org.json object becomes a null fastjson object, which leads to the "获取收货地址失败"
		// toast below.
		callBack(json == null ? null : com.alibaba.fastjson.JSON.parseObject(json.toString()));
	}

	@Override
	public void callBack(JSONObject object) {
		owner.instance.hideLoading(null, R.id.profile);
		if( object != null ){
			// An error of "404" skips building the list. A result of "403" also opens the verify
			// dialog before handleAuthError("adr") runs.
			if( object.containsKey("error") && object.getString("error").equals("404") ){
				if( object.containsKey("result") && object.getString("result").equals("403") ){
					owner.instance.showVerifyDialog("二次验证", 403);
				}
				owner.instance.handleAuthError("adr");
			}else{
				LinearLayout li = (LinearLayout) owner.instance.findViewById(R.id.profile_layout);
				// The array is kept on owner.lists rather than in a local variable, so later row
				// handlers share the same list that the rows were built from.
				owner.lists = object.getJSONArray("lists");
				// A missing "lists" key leaves owner.lists null, so no rows are added and the
				// layout is left as it was.
				for (int i = 0; owner.lists != null && i < owner.lists.size(); i++) {
					View addr_item = LayoutInflater.from(owner.instance).inflate(R.layout.my_profile_adrlist_item, null);
					TextView name = (TextView) addr_item.findViewById(R.id.name);
					TextView tel = (TextView) addr_item.findViewById(R.id.tel);
					TextView province = (TextView) addr_item.findViewById(R.id.province);
					TextView city = (TextView) addr_item.findViewById(R.id.city);
					TextView county = (TextView) addr_item.findViewById(R.id.county);
					TextView addr = (TextView) addr_item.findViewById(R.id.addr);
					ImageView ivdefaults = (ImageView)addr_item.findViewById(R.id.defaults_img);
					TextView tvdefaults = (TextView)addr_item.findViewById(R.id.defaults_txt);
					LinearLayout lldefaults = (LinearLayout)addr_item.findViewById(R.id.defaults);
					LinearLayout lladr_bianji = (LinearLayout)addr_item.findViewById(R.id.adr_bianji);
					LinearLayout lladr_del = (LinearLayout)addr_item.findViewById(R.id.adr_del);
					
					// Only a "defaults" value of exactly "1" marks the default row (orange text).
					// Any other value shows the grey "设置默认" prompt.
					String df = owner.lists.getJSONObject(i).getString("defaults");
					if( df.equals("1") ){
						ivdefaults.setImageResource(R.drawable.reg_agreement_on_ico);
						tvdefaults.setText("默认地址");
						tvdefaults.setTextColor(Color.parseColor("#ff6600"));
					}else{
						ivdefaults.setImageResource(R.drawable.radio_btn);
						tvdefaults.setText("设置默认");
						tvdefaults.setTextColor(Color.parseColor("#666666"));
					}

					String addr_n = "", addr_id = "", name_s = "", tel_s = "", tel_ful="", province_s = "", city_s = "", county_s = "", addr_s = "", addr_zip = "";
					addr_n = i+"";
					addr_id = owner.lists.getJSONObject(i).getString("id");
					name_s = owner.lists.getJSONObject(i).getString("name");
					tel_s = owner.lists.getJSONObject(i).getString("tel");
					tel_ful = owner.lists.getJSONObject(i).getString("tel_ful");
					province_s = owner.lists.getJSONObject(i).getString("province");
					city_s = owner.lists.getJSONObject(i).getString("city");
					county_s = owner.lists.getJSONObject(i).getString("county");
					addr_s = owner.lists.getJSONObject(i).getString("addr");
					addr_zip = owner.lists.getJSONObject(i).getString("zip");
					// The whole row is clickable only in finish mode. It then hands that row's id,
					// name, tel, region, street and zip to AddressOnClickListener.
					if( finish )
						addr_item.setOnClickListener(new AddressOnClickListener(owner, addr_id, name_s, tel_s, province_s, city_s, county_s, addr_s, addr_zip));
					name.setText(name_s);
					tel.setText(tel_s);
					province.setText(province_s);
					city.setText(city_s);
					county.setText(county_s);
					addr.setText(addr_s);
					// Each action view gets the row index i as its tag, and i is also the row's
					// position in owner.lists.
					lladr_bianji.setTag(i);
					lladr_bianji.setOnClickListener(new MyProfileEventModifyAddressClick(this));
					lladr_del.setTag(i);
					lladr_del.setOnClickListener(new MyProfileEventDeleteAddressClick(this, df, li));
					lldefaults.setTag(i);
					lldefaults.setOnClickListener(new MyProfileEventDefaultAddressClick(this, li, ivdefaults, tvdefaults));
					// Rows are appended in list order, and existing children of profile_layout are
					// not removed first.
					li.addView(addr_item);
				}
			}
		}else{
			owner.instance.showToast("获取收货地址失败");
		}
	}

}
