/*
 * Binds a fastjson array of discount entries to list rows that show an image from "img", a range
 * built from "stime" and "etime", and a border when the entry's "select" flag is true. Selection
 * is kept in the shared array: setSelIndex rewrites the flag on every entry and refreshes the
 * list, and getView reads it again on the next bind.
 */
package com.dortator.orange.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dortator.orange.R;

public class DiscountAdapter extends FastBaseAdapter {

	public DiscountAdapter(Context context, JSONArray array) {
		super(context, array);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoloder holoder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.discount_lv_item, null);
			holoder = new ViewHoloder();
			ViewUtils.inject(holoder, convertView);
			convertView.setTag(holoder);
		} else {
			holoder = (ViewHoloder) convertView.getTag();
		}
		JSONObject j = jArray.getJSONObject(position);
		if (j != null) {
			holoder.my_image_view.setImageURI(Uri.parse(j.getString("img")));
			// The two values are joined by 至, so stime A and etime B show as A至B.
			holoder.discount_item_tv_time.setText(j.getString("stime")+"至"+j.getString("etime"));
			// getBooleanValue reads the "1" and "0" strings that setSelIndex stores as true and
			// false.
			if (j.getBooleanValue("select")) {
				holoder.my_image_view.setBackgroundResource(R.drawable.shape_discount_stroke);
			}else{
				// Clearing the background here keeps a recycled row that last showed a selected
				// entry from keeping its border.
				holoder.my_image_view.setBackground(null);
			}
		}
		return convertView;
	}

	class ViewHoloder {
		@ViewInject(R.id.my_image_view)
		SimpleDraweeView my_image_view;
		@ViewInject(R.id.discount_item_tv_time)
		TextView discount_item_tv_time;
	}

	/** The row at index becomes the one selected (select 1), the others not. */
	public void setSelIndex(int index) {
		// An index outside 0..size-1 marks every row "0", so no row shows the border.
		for (int i = 0; i < jArray.size(); i++)
			jArray.getJSONObject(i).put("select", i == index ? "1" : "0");
		notifyDataSetChanged();
	}
}
