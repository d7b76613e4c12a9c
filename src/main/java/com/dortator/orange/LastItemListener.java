package com.dortator.orange;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** The featured list's end shows: its next page loads, while there is one. */
public class LastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {
	private final FineActivity activity;

	public LastItemListener(FineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {
		if (activity.requesting)
			return;
		if (activity.page >= activity.maxPage) {
			activity.showToast(activity.getString(R.string.pop_nomore));
			return;
		}
		activity.page++;
		activity.loadPage(activity.getString(R.string.url_list_accurate) + "&page=" + activity.page, activity.page);
	}
}
