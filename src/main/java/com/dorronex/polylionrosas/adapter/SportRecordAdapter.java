/*
 * Shows sport records as rows holding an icon, a date text and a step count. The first row uses a
 * different icon from all later rows. Views are inflated from item_sport_list only when no
 * recycled row is offered, and their widgets are cached in a holder kept in the view's tag.
 */
package com.dorronex.polylionrosas.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorronex.polylionrosas.R;
import com.dorronex.polylionrosas.bean.SportRecordInfo;

import java.util.ArrayList;

public class SportRecordAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<SportRecordInfo> mList;

	public SportRecordAdapter(Context context, ArrayList<SportRecordInfo> list) {
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public SportRecordInfo getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View view = null;
		if (convertView == null) {
			holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.item_sport_list, null);
			holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
			holder.tv_times = (TextView) view.findViewById(R.id.tv_times);
			holder.img_sport = (ImageView) view.findViewById(R.id.img_sport);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		// A recycled view can move between row 0 and other rows, so the icon is set on every call
		// in both branches.
		if (position == 0) {
			holder.img_sport.setImageResource(R.drawable.sport_record1);
		} else {
			holder.img_sport.setImageResource(R.drawable.sport_record2);
		}
		SportRecordInfo info = getItem(position);
		// The time the row's steps were read.
		holder.tv_time.setText(info.date);
		// Appends 步 to the count; for example, times 3500 shows as 3500步.
		holder.tv_times.setText(info.times + "步");
		return view;
	}

	public class ViewHolder {
		public ImageView img_sport;
		public TextView tv_time;
		public TextView tv_times;
	}
}
