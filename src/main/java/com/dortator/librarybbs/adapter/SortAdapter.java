/*
 * Backs an alphabetically grouped contact list of SortModelData and implements SectionIndexer, so
 * a row shows its letter header only when it is the first row of that letter. The type field picks
 * one of three row forms. Type 0 shows the nickname, the selection icon and a Glide avatar; type 1
 * shows the name and an avatar set by URI, with no selection icon; type 2 shows only the name and
 * the divider. updateListView swaps the backing list and redraws.
 */
package com.dortator.librarybbs.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.orange.orangeutils.bean.SortModelData;
import com.orange.orangeutils.utils.GlideUtils;
import com.dortator.librarybbs.R;

import java.util.List;

public class SortAdapter extends BaseAdapter implements SectionIndexer {
	private Context mContext;
	private List<SortModelData> list = null;
	/**
	 * Stays 0 until setType is called; values other than 0, 1 and 2 set neither the nickname, the
	 * icon nor the avatar.
	 */
	private int type;

	public SortAdapter(Context mContext, List<SortModelData> list) {
		this.mContext = mContext;
		this.list = list;
	}
	public void setType(int type){
		this.type=type;
	}

	public void updateListView(List<SortModelData> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.list.size();
	}
	public Object getItem(int position) {
		return list.get(position);
	}
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		final SortModelData mContent = list.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.activiey_myfirend_item, null);
			viewHolder.select_radio = (ImageView) view.findViewById(R.id.select_radio);
			viewHolder.user_thumb =(ImageView) view.findViewById(R.id.user_thumb);
			viewHolder.nickname = (TextView) view.findViewById(R.id.nickname);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			viewHolder.myfriend_divider=view.findViewById(R.id.myfriend_divider);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		int section = getSectionForPosition(position);
		// The header shows only on the first row of a section. With letters A, A, B, the row at 1
		// maps to section 65, whose first row is 0, so its header is hidden.
		if(position == getPositionForSection(section)){
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(mContent.getSortLetters());
		}else{
			viewHolder.tvLetter.setVisibility(View.GONE);
		}


		if(type==0){
			viewHolder.nickname.setText(this.list.get(position).getNickname());
		}else if(type==1){
			viewHolder.nickname.setText(this.list.get(position).getName());
		}

		if(type==0){
			//是否被选中
			if(list.get(position).isStatus()){
				viewHolder.select_radio.setImageResource(R.mipmap.a_select_on);
			}else{
				viewHolder.select_radio.setImageResource(R.mipmap.a_select);
			}

		}else if(type==1){
			viewHolder.select_radio.setVisibility(View.GONE);
		}

		if(type==0){
			//用户头像
			String thumb= list.get(position).getThumb();
			if(!TextUtils.isEmpty(thumb)){
				GlideUtils.loadImage(mContext,thumb,viewHolder.user_thumb);
			}else{
				GlideUtils.loadImage(mContext,"res://com.dortator.orange/"+R.mipmap.username_photo,viewHolder.user_thumb);
			}
		}else if(type==1){
			String img=list.get(position).getImg();
			if(!TextUtils.isEmpty(img))
				viewHolder.user_thumb.setImageURI(Uri.parse(img));
			else
				viewHolder.user_thumb.setImageURI(Uri.parse("res://com.dortator.orange/"+R.mipmap.username_photo));

		}
		// Type 2 is handled after the type 0 and type 1 blocks, which skip it; it hides both
		// images and shows the divider.
		if(type==2){
			viewHolder.select_radio.setVisibility(View.GONE);
			viewHolder.user_thumb.setVisibility(View.GONE);
			viewHolder.nickname.setText(this.list.get(position).getName());
			viewHolder.myfriend_divider.setVisibility(View.VISIBLE);
		}


		return view;

	}
	final static class ViewHolder {
		ImageView user_thumb;
		TextView nickname,tvLetter;
		ImageView select_radio;
		View myfriend_divider;
	}


	/**
	 * The section is the char code of the first sort letter, without upper-casing; an empty sort
	 * string throws StringIndexOutOfBoundsException.
	 */
	public int getSectionForPosition(int position) {
		return list.get(position).getSortLetters().charAt(0);
	}
	

	/**
	 * Linear scan that returns the first row whose upper-cased first letter equals the section
	 * code, or -1 when none match.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@SuppressWarnings("unused")
	private String getAlpha(String str) {
		String  sortStr = str.trim().substring(0, 1).toUpperCase();
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

	@Override
	public Object[] getSections() {
		return null;
	}
	
}
