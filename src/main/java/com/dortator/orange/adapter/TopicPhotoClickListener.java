/*
 * Opens the topic author's page by uid when the avatar is tapped, without a login check.
 */
package com.dortator.orange.adapter;

import android.view.View;

class TopicPhotoClickListener implements View.OnClickListener{
	private final CommentAdapter adapter;
	private final String uid;
	TopicPhotoClickListener(CommentAdapter adapter, String uid){
		this.adapter=adapter;
		this.uid=uid;
	}

	@Override
	public void onClick(View v) {
		adapter.instance.openMyMainById(uid);
	}

}
