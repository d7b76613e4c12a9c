/*
 * Shows music entries as rows with a title and an artist, and colours the title of one chosen row
 * differently. The caller marks that row through setPosition. Each getView compares the row index
 * with that mark. Rows are recycled through a holder stored in the view's tag, as in the other
 * list adapters.
 */
package com.dorronex.polylionrosas.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorronex.polylionrosas.R;
import com.dorronex.polylionrosas.bean.MusicBean;

import java.util.ArrayList;

public class MusicListAdapter extends BaseAdapter {
    private Context mContext;
	private ArrayList<MusicBean> mBeans;
	/**
	 * Starts at 0, so the first row is highlighted until setPosition is called.
	 */
	private int mPosition;//正在播放的位置
	public MusicListAdapter(Context context,ArrayList<MusicBean> infos){
		this.mContext=context;
		this.mBeans=infos;
	}
    /**
     * Only stores the index; the colours change when the list view next calls getView for the
     * affected rows.
     */
    public void setPosition(int position){
    	this.mPosition=position;
    }
	@Override
	public int getCount() {
		return mBeans.size();
	}

	@Override
	public MusicBean getItem(int position) {
		return mBeans.get(position);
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
			view =  View.inflate(mContext, R.layout.item_music_list, null);
			holder.layout=(LinearLayout) view.findViewById(R.id.layout);
			holder.tv_name=(TextView) view.findViewById(R.id.tv_name);
			holder.tv_singer=(TextView) view.findViewById(R.id.tv_singer);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}
		
		MusicBean info=getItem(position);
		holder.tv_name.setText(info.title);
		holder.tv_singer.setText(info.artist);
		// Both branches set a colour because a recycled row may still carry the other one. For
		// example, with mPosition 2, row 2 gets red_ff6 and rows 0, 1 and 3 get gray_858.
		if (position==mPosition) {
			holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.red_ff6));
		}else {
			holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.gray_858));
		}
		return view;
	}
	
	public class ViewHolder{
		public LinearLayout layout;
		public TextView tv_name;
		public TextView tv_singer;
	}

}
