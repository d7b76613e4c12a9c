package com.dortator.orange;

import android.widget.AbsListView;

/** Scrolling to the end of the comments loads the next page, while there is one. */
public class CommentListScrollListener implements AbsListView.OnScrollListener {
	private final NewsDetailActivity activity;

	public CommentListScrollListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1
				&& activity.page < activity.totalPage && !activity.requesting) {
			activity.page++;
			activity.loadComments(false);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
