/*
 * Caches the four child views of a sorted row, filled by findViewById in SortAdapter.getView.
 */
package com.dortator.orange.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

final class SortViewHolder {
	TextView tvLetter;
	TextView nickname;
	ImageView select_radio;
	SimpleDraweeView user_thumb;
}
