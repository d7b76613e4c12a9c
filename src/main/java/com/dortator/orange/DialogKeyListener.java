/*
 * Closes the dialog when the back key is released.
 */
package com.dortator.orange;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Back on the publish dialog closes it. */
public class DialogKeyListener implements DialogInterface.OnKeyListener {
	private final DortaTor activity;
	private final DortaTor context;

	public DialogKeyListener(DortaTor activity, DortaTor context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Only the back key's up event is consumed by returning true. Other keys, and back's down
		// event, return false and go on to the dialog's default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			dialog.dismiss();
			return true;
		}
		return false;
	}
}
