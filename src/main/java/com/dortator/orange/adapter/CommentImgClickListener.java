/*
 * Opens the comment author's page by uid when the image strip around the thumbnails is tapped.
 */
package com.dortator.orange.adapter;

import android.view.View;

class CommentImgClickListener implements View.OnClickListener{
	private final CommentAdapter adapter;
	private final String uid;
	
	CommentImgClickListener(CommentAdapter adapter, String uid){
		this.adapter=adapter;
		this.uid=uid;
	}
	
	@Override
	public void onClick(View v) {
		adapter.instance.openMyMainById(uid);
	}

}
