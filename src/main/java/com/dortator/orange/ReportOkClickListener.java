/*
 * Reads the reason picked in the report grid. The reason, the reported type and id, and the dialog
 * are passed on to the activity's reportContent.
 */
package com.dortator.orange;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The report dialog's OK: sends the picked reason, or asks for one. */
public class ReportOkClickListener implements View.OnClickListener {
	private final DortaTor activity;
	private final LinearLayout grid;
	private final Dialog dialog;
	private final String type, id;

	public ReportOkClickListener(DortaTor activity, LinearLayout grid, Dialog dialog, String type, String id) {
		this.activity = activity;
		this.grid = grid;
		this.dialog = dialog;
		this.type = type;
		this.id = id;
	}

	@Override
	public void onClick(View v) {
		// A negative row or column means no reason has been picked, so the dialog stays open with
		// a prompt.
		if (activity.selectedRow < 0 || activity.selectedCol < 0) {
			activity.showToast("请选择举报原因");
			return;
		}
		// The grid holds rows of cells, and each cell keeps its check icon at child 0 and its
		// reason text at child 1, as ReportOptionClickListener expects. For example, row 1 and col
		// 0 pick the second row's first cell.
		LinearLayout unit = (LinearLayout) ((LinearLayout) grid.getChildAt(activity.selectedRow)).getChildAt(activity.selectedCol);
		TextView reason = (TextView) unit.getChildAt(1);
		activity.reportContent(dialog, type, id, reason.getText().toString());
	}
}
