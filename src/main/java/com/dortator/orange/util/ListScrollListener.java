/*
 * Forwards each scroll of a home-page tab's list, tagged with that tab's listType, to the
 * fragment's ScrollTabHolder; scroll-state changes are ignored.
 */
package com.dortator.orange.util;

import android.widget.AbsListView;

/** A home-page tab's scrolling is passed to the page's collapsing header. */
public class ListScrollListener implements AbsListView.OnScrollListener {
	private final SampleListFragment fragment;

	public ListScrollListener(SampleListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// With no holder attached, the scroll is dropped.
		if (fragment.scrollTabHolder != null)
			fragment.scrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, fragment.listType);
	}
}
