package com.dortator.orange.util;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** The end of a home-page tab's list: its next page is loaded. */
public class LastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {
	private final SampleListFragment fragment;

	public LastItemVisibleListener(SampleListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLastItemVisible() {
		if (fragment.activity == null || fragment.activity.requesting)
			return;
		fragment.page++;
		fragment.refresh(fragment.uid);
	}
}
