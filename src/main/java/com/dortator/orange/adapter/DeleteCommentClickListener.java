/*
 * Forwards a tap on a row's delete button to the activity's delete confirmation popup for that
 * position; CommentAdapter decides whether the button is visible.
 */
package com.dortator.orange.adapter;

import android.view.View;

class DeleteCommentClickListener implements View.OnClickListener{
	private final CommentAdapter adapter;
	private final int position;
	
	DeleteCommentClickListener(CommentAdapter adapter,int position){
		this.adapter=adapter;
		this.position=position;
	}
	@Override
	public void onClick(View v) {
		adapter.instance.showDeleteCommentPopup(position);
	}

}
