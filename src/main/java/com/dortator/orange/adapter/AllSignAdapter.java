/*
 * Lists sign-in records from a JSONArray, showing the date, the w field and the sign state in each
 * row, and reuses row views through a tag-stored holder filled by ViewUtils.inject.
 */
package com.dortator.orange.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dortator.orange.R;

public class AllSignAdapter extends FastBaseAdapter {

	public AllSignAdapter(Context context, JSONArray jArray) {
		super(context, jArray);
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder holder;
		if (v == null) {
			v = inflater.inflate(R.layout.all_sign_item, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, v);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		JSONObject obj = jArray.getJSONObject(position);
		if (obj != null) {
			holder.sign_all_date.setText(obj.getString("date"));
			holder.sign_all_week.setText(obj.getString("w"));
			// The state text is shown as given. "已签到" is colored blue-grey and "未签到" red; any
			// other text keeps whatever color the recycled view already had.
			String state = obj.getString("is_sign");
			holder.sign_all_state.setText(state);
			if (state.equals("已签到")) {
				holder.sign_all_state.setTextColor(Color.parseColor("#6679b3"));
			} else if (state.equals("未签到")) {
				holder.sign_all_state.setTextColor(Color.parseColor("#db384c"));
			}
		}
		return v;
	}

	static class ViewHolder {
		@ViewInject(R.id.sign_all_date)
		TextView sign_all_date;
		@ViewInject(R.id.sign_all_week)
		TextView sign_all_week;
		@ViewInject(R.id.sign_all_state)
		TextView sign_all_state;
	}
}
