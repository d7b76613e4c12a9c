/*
 * Dismisses the publish dialog, then hands a fixed in-app address for the main screen to
 * context.handleUrl, so the jump goes through the same handling as a tapped in-app link.
 */
package com.dortator.orange;

import android.app.Dialog;
import android.view.View;

/** The publish dialog's "home": closes it and goes to the main screen. */
public class HomeClickListener implements View.OnClickListener {
	private final DortaTor activity;
	private final Dialog dialog;
	private final boolean isOrder;
	private final DortaTor context;

	public HomeClickListener(DortaTor activity, Dialog dialog, boolean isOrder, DortaTor context) {
		this.activity = activity;
		this.dialog = dialog;
		this.isOrder = isOrder;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		context.handleUrl("http://dortator.main");
	}
}
