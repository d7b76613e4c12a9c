/*
 * Delete entry of the popup: it closes the popup first, then opens the activity's delete
 * confirmation for the comment at the stored position.
 */
package com.dortator.orange.adapter;

import android.view.View;

class PopDeleteClickListener implements View.OnClickListener{
	private final CommentAdapter adapter;
	private final int position;
	
	PopDeleteClickListener(CommentAdapter adapter,int position){
		this.adapter=adapter;
		this.position=position;
		
	}
	
	@Override
	public void onClick(View v) {
		adapter.popupWindow.dismiss();
		adapter.instance.showDeleteCommentPopup(position);
	}

}
