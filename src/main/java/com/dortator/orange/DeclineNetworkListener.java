package com.dortator.orange;

import android.content.DialogInterface;

/** "No" in the no-network dialog: the start goes on without a network. */
public class DeclineNetworkListener implements DialogInterface.OnClickListener {
	private final AdActivity activity;

	public DeclineNetworkListener(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
