/*
 * Closes the options panel through the parent's onClick, then opens the report dialog for the
 * post's type and tid.
 */
package com.dortator.orange;

import android.view.View;

/** A post's "report" option. */
public class NewsReportClickListener extends OptionsCloseListener {
	public NewsReportClickListener(NewsDetailActivity activity, View options) {
		super(activity, options);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		activity.showReportDialog(activity.type, activity.tid);
	}
}
