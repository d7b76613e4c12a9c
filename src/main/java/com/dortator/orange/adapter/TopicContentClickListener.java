/*
 * Opens NewsDetailActivity for the topic when its content text is tapped, passing type circle, the
 * topic id as tid and a fixed title, like the other topic listeners.
 */
package com.dortator.orange.adapter;

import android.content.Intent;
import android.view.View;

import com.dortator.orange.NewsDetailActivity;

class TopicContentClickListener implements View.OnClickListener{
	private final CommentAdapter adapter;
	private final String ctid;
	TopicContentClickListener(CommentAdapter adapter, String ctid){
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
