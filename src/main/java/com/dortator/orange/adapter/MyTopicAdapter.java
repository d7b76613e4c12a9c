/*
 * Binds topic rows from string maps (thumbnail, title, comment and read counts) and opens
 * TopicListActivity for the tapped topic. The DortaTor given at construction serves as the context
 * for that launch.
 */
package com.dortator.orange.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortator.orange.DortaTor;
import com.dortator.orange.R;
import com.dortator.orange.TopicListActivity;

import java.util.List;
import java.util.Map;

public class MyTopicAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {

	DortaTor instance;

	public MyTopicAdapter(DortaTor ctx, int layoutResId, List data) {
		super(layoutResId, data);
		instance = ctx;
	}

	@Override
	protected void convert(BaseViewHolder holder,
			Map<String, String> map) {
		SimpleDraweeView sdv = (SimpleDraweeView) holder.getView(R.id.topic_thumb);
		sdv.setImageURI(Uri.parse(map.get("img")));
		holder.setText(R.id.topic_title, map.get("name"))
				.setText(R.id.topic_comment_num, map.get("circle_num"))
				.setText(R.id.topic_read_num, map.get("read_num"));
		// The listener keeps this row's map, so a click sends that topic's own fields even after
		// the holder is rebound.
		holder.getView(R.id.layout_topic_item).setOnClickListener(
				new DetailOnClickListener(this, map));
	}

	public static class DetailOnClickListener
		implements View.OnClickListener
	{
		final MyTopicAdapter adapter;
		Map<String, String> map;

		public DetailOnClickListener(MyTopicAdapter adapter, Map map)
		{
			this.adapter = adapter;
			this.map = map;
		}

		@Override
		public void onClick(View view)
		{
			Intent intent = new Intent();
			// Hash signs are stripped from the title, so "#Summer#" arrives as "Summer". tid and
			// is_img are passed on as the map's strings.
			intent.putExtra("title", this.map.get("name").replace("#", ""));
			intent.putExtra("tid", this.map.get("topic_id"));
			intent.putExtra("is_img", this.map.get("is_img"));
			intent.setClass(this.adapter.instance, TopicListActivity.class);
			this.adapter.instance.startActivity(intent);
		}
	}
}
