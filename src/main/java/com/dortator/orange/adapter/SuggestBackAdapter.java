/*
 * Lists the reply strings of one feedback entry, each shown as HTML with a colored label before
 * the reply text, and hides the text view for empty replies. The HTML is rendered by the DortaTor
 * activity's setHtmlText, so the adapter's context has to be that activity.
 */
package com.dortator.orange.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.lidroid.xutils.ViewUtils;
import com.dortator.orange.DortaTor;
import com.dortator.orange.R;

public class SuggestBackAdapter extends FastBaseAdapter {

	public SuggestBackAdapter(Context context, JSONArray jArray) {
		super(context, jArray);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SuggestBackViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.suggestback_lv_item, null);
			viewHolder = new SuggestBackViewHolder();
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SuggestBackViewHolder) convertView.getTag();
		}
		// The element at this position is read as a string; null or "" counts as empty and hides
		// the row's text.
		String reply = jArray.getString(position);
		if (!TextUtils.isEmpty(reply)) {
			viewHolder.suggestback_tv.setVisibility(View.VISIBLE);
			// The reply follows a colored HTML label. The context must be an DortaTor for the cast
			// on the next call.
			String html = "<font color='#466ad8'>桔色小编：</font>"
					+ reply;
			((DortaTor) context).setHtmlText(viewHolder.suggestback_tv, html);
		} else {
			viewHolder.suggestback_tv.setVisibility(View.GONE);
		}
		return convertView;
	}

}
