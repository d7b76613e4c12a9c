/*
 * Lists SortModelData rows under letter headings in one of two modes: mode 0 shows nickname,
 * thumbnail and a pick box; mode 1 shows name and image without the box. A heading shows on a row
 * only when that row is the first in the list with its sort letter, found through
 * getSectionForPosition and getPositionForSection, so rows should already be grouped by letter.
 * Taps toggle each row's status flag, and getAllSelected hands back the whole list carrying those
 * flags.
 */
package com.dortator.orange.adapter;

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

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortator.orange.R;
import com.dortator.orange.data.SortModelData;

import java.util.List;

public class SortAdapter extends BaseAdapter implements SectionIndexer {
	private List<SortModelData> list = null;
	private Context mContext;
	/**
	 * Defaults to 0 until setIsMyReleaseForCityAll or setType changes it; a value other than 0 or
	 * 1 skips every mode-specific binding.
	 */
	private int type; // 0：昵称、头像和选择框；1：名称和图片

	public SortAdapter(Context mContext, List<SortModelData> list) {
		this.mContext = mContext;
		this.list = list;
	}

	/** The list with the rows already chosen (by uid) shown as picked. */
	public SortAdapter(Context mContext, List<SortModelData> list, List<SortModelData> selected) {
		this(mContext, list);
		// Every list row is compared with every selected row, and the flags are set on the list's
		// own objects; rows with a null uid are never marked, and a match only sets status true,
		// never clears it.
		for (SortModelData row : list)
			for (SortModelData picked : selected)
				if (row.getUid() != null && row.getUid().equals(picked.getUid()))
					row.setStatus(true);
	}

	/** Rows are picked (several at once) rather than opened. */
	public void setIsMyReleaseForCityAll(boolean picking) {
		type = picking ? 0 : 1;
	}

	/** A tap picks the row, or unpicks it. */
	public void onItemClick(View view, int position) {
		// The flag lives on the row object itself, so the toggle survives redraws and is seen by
		// anyone holding the same list.
		list.get(position).setStatus(!list.get(position).isStatus());
		notifyDataSetChanged();
	}

	/** All rows, each with its picked state. */
	public List<SortModelData> getAllSelected() {
		// Returns the live list itself, so callers must check each row's status to find the picked
		// ones.
		return list;
	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 */
	public void updateListView(List<SortModelData> list) {
		// Replaces the reference, so later toggles change objects in the new list.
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
		final SortModelData mContent = list.get(position);
		SortViewHolder viewHolder;
		if (view == null) {
			viewHolder = new SortViewHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.activiey_myfirend_item, null);

			viewHolder.select_radio = (ImageView) view
					.findViewById(R.id.select_radio);

			viewHolder.user_thumb = (SimpleDraweeView) view
					.findViewById(R.id.user_thumb);
			viewHolder.nickname = (TextView) view.findViewById(R.id.nickname);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			view.setTag(viewHolder);
		} else {
			viewHolder = (SortViewHolder) view.getTag();
		}

		// 根据position获取分类的首字母的Char ascii值
		int section = getSectionForPosition(position);

		// 如果当前位置等于该分类首字母的Char的位置,则认为是第一次出现
		if (position == getPositionForSection(section)) {
			// For rows with letters A, A, B, positions 0 and 2 show a heading and position 1 hides
			// it.
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(mContent.getSortLetters());
		} else {
			viewHolder.tvLetter.setVisibility(View.GONE);
		}
		if (type == 0) {
			viewHolder.nickname.setText(list.get(position).getNickname());
		} else if (type == 1) {
			viewHolder.nickname.setText(list.get(position).getName());
		}
		if (type == 0) {
			// 是否被选中
			if (list.get(position).isStatus()) {
				viewHolder.select_radio.setImageResource(R.drawable.a_select_on);
			} else {
				viewHolder.select_radio.setImageResource(R.drawable.a_select);
			}
		} else if (type == 1) {
			viewHolder.select_radio.setVisibility(View.GONE);
		}
		if (type == 0) {
			viewHolder.user_thumb.setImageURI(Uri.parse(list.get(position)
					.getThumb()));
		} else if (type == 1) {
			String img = list.get(position).getImg();
			// An empty or null img skips the call, so no new image URI is set for that row.
			if (!TextUtils.isEmpty(img)) {
				viewHolder.user_thumb.setImageURI(Uri.parse(img));
			}
		}
		return view;

	}

	/**
	 * 根据ListView的当前位置获取分类的首字母的Char ascii值
	 */
	public int getSectionForPosition(int position) {
		// The section is the char code of the first sort letter, e.g. "B" gives 66; sortLetters
		// must be non-empty for charAt(0).
		return list.get(position).getSortLetters().charAt(0);
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	public int getPositionForSection(int section) {
		// Scans from the top and returns the first row whose upper-cased first letter has the
		// section's code, or -1 if none has it.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * 提取英文的首字母，非英文字母用#代替。
	 */
	private String getAlpha(String str) {
		// For example " kate" trims to "kate" and gives "K", while "3d" gives "#"; the trimmed
		// string must be non-empty.
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		// 正则表达式，判断首字母是否是英文字母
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

	/**
	 * Sets the mode directly, whereas setIsMyReleaseForCityAll maps true to 0 and false to 1.
	 */
	public void setType(int type) {
		this.type = type;
	}

}
