package com.dortator.orange;

import android.view.View;

import com.dortator.orange.data.Detail;

/** "Share" under a circle post: the post's share title, text, link and picture. */
public class ShareClickListener implements View.OnClickListener {
	private final CircleActivity activity;

	public ShareClickListener(CircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Detail detail = activity.detail;
		activity.showShareMenu(detail.s_title, detail.s_content, detail.s_url, detail.s_img);
	}
}
