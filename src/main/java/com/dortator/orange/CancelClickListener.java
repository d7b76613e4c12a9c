/*
 * Cancelling the image menu only dismisses the dialog; no choice from the menu is acted on.
 */
package com.dortator.orange;

import android.content.DialogInterface;

/** The image menu's cancel. */
public class CancelClickListener implements DialogInterface.OnClickListener {
	private final ImageActivity activity;

	public CancelClickListener(ImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
