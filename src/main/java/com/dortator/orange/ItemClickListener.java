/*
 * Toggles following of the fragment's topic only when DataX.isLogined reports a logged-in member;
 * otherwise toggleFollow is not called.
 */
package com.dortator.orange;

import android.view.View;

/** The topic's follow button: following turned over. */
public class ItemClickListener implements View.OnClickListener {
	private final TopicListFragment fragment;

	public ItemClickListener(TopicListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (DataX.isLogined(fragment.activity))
			fragment.toggleFollow();
	}
}
