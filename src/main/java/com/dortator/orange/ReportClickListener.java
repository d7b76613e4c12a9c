package com.dortator.orange;

import android.view.View;

/** "Report" in the conversation's menu: the other member is reported; under a post: the post. */
public class ReportClickListener extends PopupCancelClickListener {
	private DetailReportClickListener post;

	public ReportClickListener(PrivateMsgDetail activity) {
		super(activity);
	}

	public ReportClickListener(CircleActivity activity) {
		super(null);
		post = new DetailReportClickListener(activity);
	}

	@Override
	public void onClick(View v) {
		if (post != null) {
			post.onClick(v);
			return;
		}
		super.onClick(v);
		activity.showReportDialog("message", activity.toUid);
	}
}
