/*
 * Opens the share menu with the title, content, link and image of the post's loaded detail.
 */
package com.dortator.orange;

import com.dortator.orange.util.TopView;

/** The title bar's share icon: the post's share texts. */
public class MoreClickListener implements TopView.IVOnClickListener {
	private final NewsDetailActivity activity;

	public MoreClickListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void ivOnClick() {
		// While detail is still null (not yet loaded), the tap does nothing.
		if (activity.detail != null)
			activity.showShareMenu(activity.detail.s_title, activity.detail.s_content, activity.detail.s_url, activity.detail.s_img);
	}
}
