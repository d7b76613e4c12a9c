/*
 * A grid view for one emoticon page. show sets the columns, a click handler, and an adapter that
 * always offers rows times columns cells. Cells are drawn only through the given callback, and
 * taps go to the nearest XhsEmoticonsKeyBoard ancestor.
 */
package com.dortator.orange.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * One page of the emoticon keyboard: a grid of its cells, drawn by the cell callback; a tap types
 * the emoticon into the keyboard's input (or deletes back with the delete key).
 */
public class EmoticonLoader extends GridView {

	public EmoticonLoader(Context context) {
		super(context);
	}

	public void show(final EmoticonPageEntity page, final EmoticonCallback<Object> cells) {
		setNumColumns(page.columns);
		setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return page.rows * page.columns;
			}

			@Override
			public Object getItem(int position) {
				return page.emoticonAt(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView cell = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
				// The height is half a column's share of the screen width. For example, 1080 px
				// over 7 columns gives 77 px.
				int size = getResources().getDisplayMetrics().widthPixels / page.columns / 2;
				cell.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, size));
				// Cleared because a recycled cell may still show an earlier image. Empty cells
				// then stay blank, as the callback is skipped for them.
				cell.setImageDrawable(null);
				if (page.emoticonAt(position) != null || page.isDelBtn(position))
					cells.onBindView(position, parent, cell, page.emoticonAt(position), page.isDelBtn(position));
				return cell;
			}
		});
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				XhsEmoticonsKeyBoard keyboard = keyboard();
				// A page not yet placed under a keyboard ignores taps.
				if (keyboard == null)
					return;
				if (page.isDelBtn(position))
					keyboard.deleteBack();
				else if (page.emoticonAt(position) != null)
					keyboard.type(page.emoticonAt(position));
			}
		});
	}

	/**
	 * Walks up the parent chain to the first XhsEmoticonsKeyBoard, and returns null if there is
	 * none.
	 */
	private XhsEmoticonsKeyBoard keyboard() {
		for (ViewParent p = getParent(); p != null; p = p.getParent())
			if (p instanceof XhsEmoticonsKeyBoard)
				return (XhsEmoticonsKeyBoard) p;
		return null;
	}
}
