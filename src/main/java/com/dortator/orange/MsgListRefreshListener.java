package com.dortator.orange;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Pulling the private message list reads it again from its first page. */
public class MsgListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	private final PrivateMsgListActivity activity;

	public MsgListRefreshListener(PrivateMsgListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.page = 1;
		activity.messages.clear();
		activity.loadMessages();
	}
}
