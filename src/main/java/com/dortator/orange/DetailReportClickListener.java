/*
 * Opens the report dialog for the shown article.
 */
package com.dortator.orange;

import android.view.View;

/** An article's report button. */
public class DetailReportClickListener implements View.OnClickListener {
	private final DortaTorDetail activity;

	public DetailReportClickListener(DortaTorDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The article's type and objId tell the dialog what is being reported.
		activity.showReportDialog(activity.type, activity.objId);
	}
}
