/*
 * Opens ImageActivity when a comment thumbnail is tapped. It passes the comment's yimg array as
 * list and the tapped slot as pos, so the viewer starts at that image.
 */
package com.dortator.orange.adapter;

import android.content.Intent;
import android.view.View;

import com.dortator.orange.ImageActivity;

class CommentImageClickListener implements View.OnClickListener{
	private final CommentAdapter adapter;
	private final String[] yimgList;
	private final int pos;
	CommentImageClickListener(CommentAdapter adapter, String[] yimgList, int pos){
		this.adapter=adapter;
		this.yimgList=yimgList;
		this.pos=pos;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.instance, ImageActivity.class);
		intent.putExtra("list", yimgList);
		// pos is the thumbnail slot, 0 to 2, and also indexes yimgList.
		intent.putExtra("pos", pos);
		adapter.instance.startActivity(intent);
	}
}
