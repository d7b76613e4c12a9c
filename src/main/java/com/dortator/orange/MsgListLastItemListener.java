package com.dortator.orange;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** The end of the private message list: its next page loads. */
public class MsgListLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {
	private final PrivateMsgListActivity activity;

	public MsgListLastItemListener(PrivateMsgListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {
		if (activity.requesting)
			return;
		activity.page++;
		activity.loadMessages();
	}
}
