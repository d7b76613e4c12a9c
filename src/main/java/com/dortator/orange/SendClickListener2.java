package com.dortator.orange;

import android.view.View;

/** The emoticon keyboard's send button: the typed comment is posted. */
public class SendClickListener2 implements View.OnClickListener {
	private final NewsDetailActivity activity;

	public SendClickListener2(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.toSpannedText(activity.commentInput.getText().toString());
	}
}
