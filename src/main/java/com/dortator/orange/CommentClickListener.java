package com.dortator.orange;

import android.view.View;

/** "Comment" under a circle post opens the comment footer with its input (members only). */
public class CommentClickListener implements View.OnClickListener {
	private final CircleActivity activity;

	public CommentClickListener(CircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (DataX.currentUser == null) {
			activity.openLogin();
			return;
		}
		activity.findViewById(R.id.detail_footer).setVisibility(View.VISIBLE);
	}
}
