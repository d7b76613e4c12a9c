package com.dortator.orange;

import android.view.View;

/** The topic's header: its description. */
public class HeaderClickListener implements View.OnClickListener {
	private final TopicListActivity activity;

	public HeaderClickListener(TopicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.description != null)
			activity.showAlertDialog(android.text.Html.fromHtml(activity.description).toString());
	}
}
