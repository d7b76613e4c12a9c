package com.dortator.orange;

import android.app.Dialog;
import android.view.View;

/** A dialog's cancel button (the anonymous vote, peep and reward dialogs). */
public class DialogCancelListener implements View.OnClickListener {
	private final DortaTor activity;
	private final Dialog dialog;

	public DialogCancelListener(DortaTor activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
