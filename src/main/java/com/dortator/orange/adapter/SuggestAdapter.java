/*
 * Shows each feedback entry as "【type】content" with its time, and nests its replies in a child
 * list built by SuggestBackAdapter from the entry's "reply_list" array. The child list is hidden
 * when there are no replies.
 */
package com.dortator.orange.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.dortator.orange.R;

public class SuggestAdapter extends FastBaseAdapter {

	public SuggestAdapter(Context context, JSONArray jArray) {
		super(context, jArray);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SuggestViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.suggest_lv_item, null);
			viewHolder = new SuggestViewHolder();
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SuggestViewHolder) convertView.getTag();
		}
		JSONObject jObject = jArray.getJSONObject(position);
		if (jObject != null) {
			viewHolder.suggest_tv_feedback.setText("【"
					+ jObject.getString("type") + "】"
					+ jObject.getString("content"));
			// This local jArray hides the inherited field; a new child adapter is built on every
			// bind, so a recycled row shows only this entry's replies.
			JSONArray jArray = jObject.getJSONArray("reply_list");
			if (jArray != null && !jArray.isEmpty()) {
				SuggestBackAdapter adapter = new SuggestBackAdapter(context,
						jArray);
				viewHolder.suggest_mlv.setAdapter(adapter);
				viewHolder.suggest_mlv.setVisibility(View.VISIBLE);
			} else {
				viewHolder.suggest_mlv.setVisibility(View.GONE);
			}
			viewHolder.suggest_tv_time.setText(jObject.getString("time"));
		}
		return convertView;
	}

}
