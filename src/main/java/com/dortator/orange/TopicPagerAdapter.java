/*
 * Supplies the two fixed topic tabs to a ViewPager and creates a TopicListFragment for each
 * position, using the activity's tid. Each new fragment gets the current scroll holder and is
 * recorded at its position both in the adapter's sparse array and in the activity's fragments
 * list.
 */
package com.dortator.orange;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;

import com.dortator.orange.util.ScrollTabHolder;

/**
 * The topic's two tabs (all posts, selected posts): their fragments, each kept in the activity's
 * list and by position for the collapsing header.
 */
public class TopicPagerAdapter extends FragmentPagerAdapter {
	private static final String[] TITLES = {"全部", "精华"};
	private final TopicListActivity activity;
	private final SparseArrayCompat<ScrollTabHolder> fragments = new SparseArrayCompat<ScrollTabHolder>();
	private ScrollTabHolder holder;

	public TopicPagerAdapter(TopicListActivity activity, FragmentManager manager) {
		super(manager);
		this.activity = activity;
	}

	/**
	 * Only fragments created after this call receive the holder.
	 */
	public void setScrollTabHolder(ScrollTabHolder holder) {
		this.holder = holder;
	}

	public SparseArrayCompat<ScrollTabHolder> getFragments() {
		return fragments;
	}

	@Override
	public Fragment getItem(int position) {
		TopicListFragment fragment = (TopicListFragment) TopicListFragment.newInstance(position, activity.tid);
		fragment.setScrollTabHolder(holder);
		fragments.put(position, fragment);
		// Pads the list with nulls so that set can index position; for position 1 on an empty
		// list, two nulls are added first.
		while (activity.fragments.size() <= position)
			activity.fragments.add(null);
		activity.fragments.set(position, fragment);
		return fragment;
	}

	@Override
	public int getCount() {
		return TITLES.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return TITLES[position];
	}
}
