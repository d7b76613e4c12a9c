/*
 * Renders each JSON object of the array as a selectable picture row: a highlighted frame and check
 * mark when "isSelect" is true, the image loaded from "path", the "name" text, and a star image
 * chosen by "level". Row views are inflated only when none is recycled, and an injected holder is
 * kept as the view's tag so later binds reuse it.
 */
package com.dortator.orange.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.dortator.orange.R;

public class SelectPicAdapter extends FastBaseAdapter {

	public SelectPicAdapter(Context context, JSONArray jArray) {
		super(context, jArray);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SelectPicViewHolder viewHolder;
		// A row is inflated only when the list has none to recycle; ViewUtils.inject fills the
		// holder's annotated fields from the inflated children before the holder is stored as the
		// tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.select_pic_lv_item, null);
			viewHolder = new SelectPicViewHolder();
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SelectPicViewHolder) convertView.getTag();
		}
		viewHolder = (SelectPicViewHolder) convertView.getTag();
		JSONObject jObject = jArray.getJSONObject(position);
		if (jObject != null) {
			// getBooleanValue yields false for a missing key, so such rows get the plain frame and
			// a hidden check mark.
			if (jObject.getBooleanValue("isSelect")) {
				viewHolder.select_pic_rl_bg
						.setBackgroundResource(R.drawable.radio_line_fff_ccc_true);
				viewHolder.select_pic_iv_true.setVisibility(View.VISIBLE);
			} else {
				viewHolder.select_pic_rl_bg
						.setBackgroundResource(R.drawable.radio_line_fff_ccc);
				viewHolder.select_pic_iv_true.setVisibility(View.GONE);
			}
			viewHolder.select_pic_sdv.setImageURI(Uri.parse(jObject
					.getString("path")));

			viewHolder.select_pic_tv_name.setText(jObject.getString("name"));
			// Level is compared as a string, so "3" picks the three-star image; any value other
			// than "1" to "4" sets no image, and the view keeps whatever it showed before.
			String level = jObject.getString("level");
			if (level.equals("1")) {
				viewHolder.select_pic_level
						.setImageResource(R.drawable.interest_1_star);
			} else if (level.equals("2")) {
				viewHolder.select_pic_level
						.setImageResource(R.drawable.interest_2_star);
			} else if (level.equals("3")) {
				viewHolder.select_pic_level
						.setImageResource(R.drawable.interest_3_star);
			} else if (level.equals("4")) {
				viewHolder.select_pic_level
						.setImageResource(R.drawable.interest_4_star);
			}
		}
		return convertView;
	}
}
