/*
 * Sends a report for a topic as a GET request with its tid and type topic, showing the loading
 * overlay until TopicReportCallback hides it. Signed-out users get the login screen instead.
 */
package com.dortator.orange.adapter;

import android.view.View;

import com.dortator.orange.DataX;
import com.dortator.orange.R;
import com.dortator.orange.data.DortaTorData;

class TopicReportClickListener implements View.OnClickListener{
	final CommentAdapter adapter;
	private final String ctid;
	TopicReportClickListener(CommentAdapter adapter, String ctid){
		this.adapter=adapter;
		this.ctid=ctid;
	}
	@Override
	public void onClick(View v) {
		if (DataX.currentUser == null) {
			DataX.loginHelper.openLogin();
		} else {
			adapter.instance.showLoading(null, R.id.detail);

			final String url = adapter.instance.getString(R.string.url_report);

			// The id and type are appended as query parameters to the url_report string.
			adapter.instance.getHttpDataAs(url + "&id=" + ctid + "&type=topic",
					DortaTorData.class, new TopicReportCallback(this));
		}
	}
}
