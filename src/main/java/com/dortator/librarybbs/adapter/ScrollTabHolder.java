/*
 * Callback contract for forwarding list scroll events per page and for applying a scroll-height
 * adjustment.
 */
package com.dortator.librarybbs.adapter;

import android.widget.AbsListView;

public interface ScrollTabHolder {

	void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount, int pagePosition);

	void adjustScroll(int scrollHeight);
	
}
