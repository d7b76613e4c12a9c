/*
 * Opens the comment author's page by uid when the nickname in a comment row is tapped; no login
 * check is made.
 */
package com.dortator.orange.adapter;

import android.view.View;

class CommentNameClickListener implements View.OnClickListener{

	private final CommentAdapter adapter;
	private final String uid;
	
	CommentNameClickListener(CommentAdapter adapter, String uid){
		this.adapter=adapter;
		this.uid=uid;
	}

@Override
public void onClick(View v) {
	adapter.instance.openMyMainById(uid);
}
}
