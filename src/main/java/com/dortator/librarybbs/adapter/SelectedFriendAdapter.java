/*
 * Backs a list of selected friends, showing one avatar thumbnail per SortModelData item. Each row
 * is inflated once, bound through the Butter Knife holder and cached in the view tag, then reused.
 * Each bind loads the item's thumb URL, or a bundled default avatar when thumb is empty.
 */
package com.dortator.librarybbs.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.bean.SortModelData;
import com.orange.orangeutils.utils.GlideUtils;
import com.dortator.librarybbs.R;

import java.util.List;

public class SelectedFriendAdapter extends BaseAdapter {
	List<SortModelData> sortModelDatas;
	LayoutInflater inflater;
	BaseActivity instance;
	public SelectedFriendAdapter(BaseActivity instance,List<SortModelData> sortModelDatas){
		this.instance=instance;
		this.inflater=instance.getLayoutInflater();
		this.sortModelDatas=sortModelDatas;
	}
	@Override
	public int getCount() {
		return sortModelDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return sortModelDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they change whenever the list is reordered.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.selected_friend_item, null);
			holder = new ViewHolder();
			ButterKnife.bind(holder,convertView);
			// Caching the holder in the tag lets recycled rows skip inflation and binding.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String thumb=sortModelDatas.get(position).thumb;
		if(!TextUtils.isEmpty(thumb)){
			GlideUtils.loadImage(instance, thumb, holder.select_user_thumb);
		}else{
			// An empty or null thumb falls back to the default avatar resource, addressed by a res
			// URI built from its resource id.
			GlideUtils.loadImage(instance, "res://com.dortator.orange/"+R.mipmap.username_photo,holder.select_user_thumb);
		}
		return convertView;
	}
	
	static class ViewHolder {
		@BindView(R.id.select_user_thumb)
		ImageView select_user_thumb;
	}

}
