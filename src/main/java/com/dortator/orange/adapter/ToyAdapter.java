package com.dortator.orange.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortator.orange.R;

/** The statistics' distribution rows: a kind (toy, position or place), my times and the average, as text and bars. */
public class ToyAdapter extends FastBaseAdapter {
	private int most = 1;

	public ToyAdapter(Context context, JSONArray array) {
		super(context, array);
		for (int i = 0; i < getCount(); i++) {
			most = Math.max(most, Math.max(getItem(i).getIntValue("num"), getItem(i).getIntValue("avg")));
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.toy_item, parent, false);
		}
		JSONObject j = getItem(position);
		((TextView) convertView.findViewById(R.id.toy_item_tv_name)).setText(j.getString("name"));
		((TextView) convertView.findViewById(R.id.toy_item_tv_count)).setText(j.getString("num") + "次");
		((TextView) convertView.findViewById(R.id.toy_item_tv_per_count)).setText(j.getString("avg") + "次");
		bar(convertView.findViewById(R.id.toy_item_coun_icon), j.getIntValue("num"));
		bar(convertView.findViewById(R.id.toy_item_per_coun_icon), j.getIntValue("avg"));
		return convertView;
	}

	/** A bar's width: its share of the most times in the list, of 150dp. */
	private void bar(View bar, int times) {
		ViewGroup.LayoutParams params = bar.getLayoutParams();
		params.width = Math.round(150 * context.getResources().getDisplayMetrics().density * times / most);
		bar.setLayoutParams(params);
	}
}
