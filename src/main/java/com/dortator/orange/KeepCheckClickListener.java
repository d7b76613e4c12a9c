package com.dortator.orange;

import android.view.View;
import android.widget.ImageView;

/** The publish dialog's "don't show again" box: ticks and unticks, saved as the isDialog setting. */
public class KeepCheckClickListener implements View.OnClickListener {
	private final DortaTor activity;
	private final ImageView check;

	public KeepCheckClickListener(DortaTor activity, ImageView check) {
		this.activity = activity;
		this.check = check;
	}

	@Override
	public void onClick(View v) {
		boolean keep = check.getTag() == null;
		check.setTag(keep ? "on" : null);
		check.setImageResource(keep ? R.drawable.a_select_on : R.drawable.a_select);
		activity.saveString("isDialog", keep ? "1" : "");
	}
}
