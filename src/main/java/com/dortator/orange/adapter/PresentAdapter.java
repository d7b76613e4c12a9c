/*
 * Each element of the fastjson array becomes one present_lv_item row, whose only text is the
 * element's name. Recycled rows reuse the holder stored in the view's tag instead of being
 * injected again.
 */
package com.dortator.orange.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dortator.orange.R;

public class PresentAdapter extends FastBaseAdapter {

	public PresentAdapter(Context context, JSONArray jArray) {
		super(context, jArray);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int pos = position;
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.present_lv_item, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			/** 将控件放的convertView里面，供以后取出来使用 */
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		/** 从jArray中取出数据对象 */
		JSONObject map = jArray.getJSONObject(pos);
		// A null element leaves the text untouched, so a recycled row keeps the name it showed
		// before.
		if (map != null) {
			
			holder.cart_present_content.setText(map.getString("name"));
		}
		return convertView;
	}

	static class ViewHolder
	{

		/**
		 * ViewUtils injects this field from the layout id when the row is first inflated.
		 */
		@ViewInject(R.id.cart_present_content)
		TextView cart_present_content;
	}
}
