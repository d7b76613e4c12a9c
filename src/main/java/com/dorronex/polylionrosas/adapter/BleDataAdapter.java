/*
 * Shows a list of strings as rows holding one text view each. Each row's view is inflated from
 * item_bledata_list only when the list view has no row to recycle, and its text view is cached in
 * a holder kept as the view's tag. The adapter reads the list it was given on every call, so
 * changes to that list appear when the list view next asks for rows.
 */
package com.dorronex.polylionrosas.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorronex.polylionrosas.R;

import java.util.ArrayList;

public class BleDataAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<String> mList;

	public BleDataAdapter(Context context, ArrayList<String> list) {
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public String getItem(int position) {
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
		// A recycled row already carries its holder in the tag, so only the text is reset below.
		// The position doubles as the item id.
		if (convertView == null) {
			holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.item_bledata_list, null);
			holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		holder.tv_name.setText(getItem(position));
		return view;
	}

	public class ViewHolder {
		public TextView tv_name;
	}

}
