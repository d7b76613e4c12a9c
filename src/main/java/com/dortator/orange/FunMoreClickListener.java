package com.dortator.orange;

import com.dortator.orange.util.TopView;

/** The title bar's "more" icon: the post's options. */
public class FunMoreClickListener implements TopView.IV2OnClickListener {
	private final NewsDetailActivity activity;

	public FunMoreClickListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void iv2OnClick() {
		activity.showDetailOptions();
	}
}
