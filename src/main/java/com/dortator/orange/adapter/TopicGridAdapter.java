package com.dortator.orange.adapter;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.dortator.orange.DataX;
import com.dortator.orange.DortaTor;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A topic post's image grid: the images shown (square cells in rows of three); when fewer are shown
 * than the post has, the last cell carries the total. The topic board of librarybbs has the same
 * grid (librarybbs.adapter.TopicGridAdapter).
 */
public class TopicGridAdapter extends BaseAdapter {
	private final DortaTor activity;
	private final JSONArray shown, all;

	public TopicGridAdapter(DortaTor activity, JSONArray shown, JSONArray all) {
		this.activity = activity;
		this.shown = shown;
		this.all = all;
	}

	@Override
	public int getCount() {
		return shown.size();
	}

	@Override
	public Object getItem(int position) {
		return shown.getString(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FrameLayout cell = new FrameLayout(activity);
		int size = (activity.getScreenWidth() - DataX.dip2px(activity, 38)) / 3;
		cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
		SimpleDraweeView image = new SimpleDraweeView(activity);
		image.setImageURI(Uri.parse(shown.getString(position)));
		cell.addView(image, new FrameLayout.LayoutParams(size, size));
		if (shown.size() != all.size() && position == shown.size() - 1) {
			TextView total = new TextView(activity);
			total.setText("" + all.size());
			total.setTextColor(0xFFFFFFFF);
			total.setBackgroundColor(0x80000000);
			cell.addView(total, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
					android.view.Gravity.BOTTOM | android.view.Gravity.RIGHT));
		}
		return cell;
	}
}
