/*
 * Shows a list of SortModelData entries as thumbnails only, one image per row taken from each
 * entry's thumb field. The adapter reads the caller's list directly on every call, with no copy,
 * and uses row positions as item ids.
 */
package com.dortator.orange.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;
import com.dortator.orange.DortaTor;
import com.dortator.orange.R;
import com.dortator.orange.data.SortModelData;

import java.util.List;

public class SelectedFriendAdapter extends BaseAdapter {
	LayoutInflater inflater;
	List<SortModelData> sortModelDatas;

	public SelectedFriendAdapter(DortaTor context,
			List<SortModelData> sortModelDatas) {
		// The inflater comes from the DortaTor activity passed in, so the adapter can only be
		// built with that type.
		this.inflater = context.getLayoutInflater();
		this.sortModelDatas = sortModelDatas;
	}

	@Override
	public int getCount() {
		return sortModelDatas.size();
	}

	@Override
	public Object getItem(int i) {
		return sortModelDatas.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		SelectedFriendViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.selected_friend_item, null);
			viewHolder = new SelectedFriendViewHolder();
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SelectedFriendViewHolder) convertView.getTag();
		}
		// The image is set on every bind, so a recycled row never keeps the previous entry's
		// thumbnail.
		viewHolder.select_user_thumb.setImageURI(Uri.parse(sortModelDatas.get(i).thumb));
		return convertView;
	}

}
