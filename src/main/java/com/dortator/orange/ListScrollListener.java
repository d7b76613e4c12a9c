package com.dortator.orange;

import android.widget.AbsListView;

/** A topic tab's scrolling: passed to the collapsing header; at the end the next page loads, while there is one. */
public class ListScrollListener implements AbsListView.OnScrollListener {
	private final TopicListFragment fragment;

	public ListScrollListener(TopicListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (fragment.scrollTabHolder != null)
			fragment.scrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, fragment.position);
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && !fragment.isLoading
				&& fragment.page < fragment.pageCount) {
			fragment.isLoading = true;
			fragment.page++;
			fragment.loadPage();
		}
	}
}
