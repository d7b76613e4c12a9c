/*
 * Pages the emoticon keyboard. Sets are appended to one flat list of pages, and each page's own
 * factory makes its view, which the pager adds and later removes.
 */
package com.dortator.orange.util;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** The emoticon keyboard's pages, set after set, each drawn by its set's page factory. */
public class EmoticonAdapter extends PagerAdapter {
	private final List<EmoticonPageEntity> pages = new ArrayList<EmoticonPageEntity>();

	public void add(List<EmoticonPageEntity> set) {
		pages.addAll(set);
		// Notifies the pager so that its count includes the new pages. The four add methods behave
		// the same.
		notifyDataSetChanged();
	}

	public void addPageSet(List<EmoticonPageEntity> set) {
		add(set);
	}

	public void addEmoticonSet(List<EmoticonPageEntity> set) {
		add(set);
	}

	public void addPage(List<EmoticonPageEntity> set) {
		add(set);
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page's object, so identity is the test.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		EmoticonPageEntity page = pages.get(position);
		View view = page.factory.instantiateItem(container, position, page);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
