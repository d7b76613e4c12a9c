/*
 * Returns a chosen address to the calling screen: the eight strings captured at construction are
 * copied into an Intent under the keys id, name, tel, province, city, county, addr and zip. The
 * owner's activity then sets result code 1 and finishes.
 */
package com.dortator.orange.event;

import android.content.Intent;
import android.view.View;

class AddressOnClickListener implements View.OnClickListener {

	final MyProfileEvent owner;

	private String idval, nameval, telval, provinceval, cityval
			, countyval, addrval, zipval;

	public AddressOnClickListener(MyProfileEvent owner, String idval, String nameval,
								  String telval, String provinceval, String cityval
			, String countyval, String addrval, String zipval) {

		this.owner = owner;
		this.idval = idval;
		this.nameval = nameval;
		this.telval = telval;
		this.provinceval = provinceval;
		this.cityval = cityval;
		this.countyval = countyval;
		this.addrval = addrval;
		this.zipval = zipval;
	}

	@Override
	public void onClick(View v) {

		// 准备
		Intent idata = new Intent();
		idata.putExtra("id", idval);
		idata.putExtra("name", nameval);
		idata.putExtra("tel", telval);
		idata.putExtra("province", provinceval);
		idata.putExtra("city", cityval);
		idata.putExtra("county", countyval);
		idata.putExtra("addr", addrval);
		idata.putExtra("zip", zipval);

		// The result must be set before finish() for the calling activity to receive it.
		owner.instance.setResult(1, idata);

		owner.instance.finish();
	}
}
