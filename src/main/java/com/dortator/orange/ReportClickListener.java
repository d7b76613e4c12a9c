package com.dortator.orange;

import android.view.View;

/** "Report" in the conversation's menu: the other member is reported. */
public class ReportClickListener extends PopupCancelClickListener {
	public ReportClickListener(PrivateMsgDetail activity) {
		super(activity);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		activity.showReportDialog("message", activity.toUid);
	}
}
