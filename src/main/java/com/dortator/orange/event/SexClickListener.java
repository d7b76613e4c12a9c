/*
 * Forwards a click to my_profile_child with "sex" and 1100 only while the "sex" preference is
 * empty; once it is set, a toast says it cannot be changed.
 */
package com.dortator.orange.event;

import android.text.TextUtils;
import android.view.View;

class SexClickListener implements View.OnClickListener {

	final MyProfileEvent owner;

	SexClickListener(MyProfileEvent owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		String sex = owner.instance.getPref("sex");

		if (TextUtils.isEmpty(sex)) {
			owner.my_profile_child("sex", 1100);
		} else {
			owner.instance.showToast("性别设置后无法修改");
		}
	}
}
