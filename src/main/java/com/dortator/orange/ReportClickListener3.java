package com.dortator.orange;

import android.view.View;

/** A post's "report" option. */
public class ReportClickListener3 extends OptionsCloseListener {
	public ReportClickListener3(NewsDetailActivity activity, View options) {
		super(activity, options);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		activity.showReportDialog(activity.type, activity.tid);
	}
}
