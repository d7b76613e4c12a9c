/*
 * Listener for the placeholder row; its empty handler makes taps on the no-comment row do nothing.
 */
package com.dortator.orange.adapter;

import android.view.View;

class NoCommentClickListener implements View.OnClickListener{
	private final CommentAdapter adapter;
	NoCommentClickListener(CommentAdapter adapter){
		this.adapter=adapter;
	}

	@Override
	public void onClick(View v) {

	}

}
