/*
 * Opens the comment input for the article itself.
 */
package com.dortator.orange;

import android.view.View;

/** An article's comment button: the comment input opens. */
public class DetailCommentClickListener implements View.OnClickListener {
	private final DortaTorDetail activity;

	public DetailCommentClickListener(DortaTorDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The two nulls, the str_comment text and -1 are passed as they stand.
		activity.showKeyboardCommentInput(null, null, activity.getString(R.string.str_comment), -1);
	}
}
