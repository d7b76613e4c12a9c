package com.dortator.orange.util;

import android.widget.AbsListView;

/** A tab page under a collapsing header: reports its list's scrolling and follows the header's position. */
public interface ScrollTabHolder {
	void adjustScroll(int scrollHeight);

	void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition);
}
