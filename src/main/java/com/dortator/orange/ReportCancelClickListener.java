/*
 * Closes the report dialog without sending a report. The activity's selectedRow and selectedCol
 * are left as they were.
 */
package com.dortator.orange;

import android.app.Dialog;
import android.view.View;

/** The report dialog's cancel. */
public class ReportCancelClickListener implements View.OnClickListener {
	private final DortaTor activity;
	private final Dialog dialog;

	public ReportCancelClickListener(DortaTor activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
