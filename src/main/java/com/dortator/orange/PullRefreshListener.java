/*
 * Pulling the featured list down sets its page back to 1 and requests that first page again.
 */
package com.dortator.orange;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Pulling the featured list down loads its first page again. */
public class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	private final FineActivity activity;

	public PullRefreshListener(FineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page is reset before the load, so later paging counts on from 1.
		activity.page = 1;
		// The gtime and first_id markers are read from preferences under their _fine keys and sent
		// with the first-page request.
		activity.loadPage(activity.getString(R.string.url_list_accurate) + "&page=1&event=1&gtime="
				+ activity.getPref("gtime_fine") + "&first_id=" + activity.getPref("first_id_fine"), 1);
	}
}
