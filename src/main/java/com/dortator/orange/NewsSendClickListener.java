package com.dortator.orange;

import android.view.View;

/** The emoticon keyboard's send button: the typed comment is posted. */
public class NewsSendClickListener implements View.OnClickListener {
	private final NewsDetailActivity activity;

	public NewsSendClickListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.toSpannedText(activity.commentInput.getText().toString());
	}
}
