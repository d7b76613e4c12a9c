/*
 * Loads the conversation's older messages when it is pulled down.
 */
package com.dortator.orange;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/** Pulling the conversation down loads its older messages. */
public class DetailRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	private final PrivateMsgDetail activity;
	private final PullToRefreshListView listView;

	public DetailRefreshListener(PrivateMsgDetail activity, PullToRefreshListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page number goes up before the request, so the handler adds the older page above the
		// messages already shown.
		activity.page++;
		activity.loadMessages();
	}
}
