package com.dortator.orange.util;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** The end of a home-page tab's list, or of a topic's posts: its next page is loaded. */
public class LastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {
	private SampleListFragment fragment;
	private com.dortator.orange.TopicActivity topic;

	public LastItemVisibleListener(SampleListFragment fragment) {
		this.fragment = fragment;
	}

	public LastItemVisibleListener(com.dortator.orange.TopicActivity topic) {
		this.topic = topic;
	}

	@Override
	public void onLastItemVisible() {
		if (topic != null) {
			if (!topic.requesting)
				topic.onCommentsRefresh();
			return;
		}
		if (fragment.activity == null || fragment.activity.requesting)
			return;
		fragment.page++;
		fragment.refresh(fragment.uid);
	}
}
