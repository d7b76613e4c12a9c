package com.dortator.orange;

import android.content.Intent;
import android.view.View;

/** The order page's pay button: the payment screen, whose success (2700) comes back here. */
public class ZhifuClickListener implements View.OnClickListener {
	private final DortaTorActivity activity;

	public ZhifuClickListener(DortaTorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, PayTypeActivity.class), 2700);
	}
}
