package com.dortator.orange;

import android.view.View;

/** The forum's post button (a logged-in member writes a post), or the shop list's shop button. */
public class BookOptsClickListener implements View.OnClickListener {
	private final DiscoverActivity activity;
	private final String addClass, addType, subject;

	public BookOptsClickListener(DiscoverActivity activity, String addClass, String addType, String subject) {
		this.activity = activity;
		this.addClass = addClass;
		this.addType = addType;
		this.subject = subject;
	}

	@Override
	public void onClick(View v) {
		if ("shop".equals(addClass))
			activity.handleUrl(activity.appendParams(activity.getString(R.string.url_shopping)));
		else if (DataX.isLogined(activity))
			activity.handleUrl("http://dortator.add.type=" + addClass);
	}
}
