package com.dortator.orange;

import android.app.Dialog;
import android.view.View;

/** The publish dialog's "I know": closes it and stays on the screen. */
public class IknowClickListener implements View.OnClickListener {
	private final DortaTor activity;
	private final Dialog dialog;
	private final boolean isOrder;
	private final DortaTor context;

	public IknowClickListener(DortaTor activity, Dialog dialog, boolean isOrder, DortaTor context) {
		this.activity = activity;
		this.dialog = dialog;
		this.isOrder = isOrder;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
