/*
 * Opens NewsDetailActivity for the topic when the image strip around its thumbnails is tapped,
 * using the same type, tid and title extras as the other topic listeners.
 */
package com.dortator.orange.adapter;

import android.content.Intent;
import android.view.View;

import com.dortator.orange.NewsDetailActivity;

class TopicImgClickListener implements View.OnClickListener{
	private final CommentAdapter adapter;
	private final String ctid;
	
	TopicImgClickListener(CommentAdapter adapter,String ctid){
		this.adapter=adapter;
		this.ctid=ctid;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("type", "circle");
		intent.putExtra("tid", ctid);
		intent.putExtra("title", "动态详情");
		intent.setClass(adapter.instance, NewsDetailActivity.class);
		adapter.instance.startActivity(intent);
	}

}
