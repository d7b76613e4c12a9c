/*
 * Shows an org.json array of articles as plain rows of "title" and "date", with count, item and id
 * taken directly from array positions.
 */
package com.dortator.orange.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dortator.orange.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FineDetailActicleAdaper extends BaseAdapter {

	private LayoutInflater inflater;
	private JSONArray jArray;

	public FineDetailActicleAdaper(Context context, JSONArray array) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		jArray = array;
	}

	@Override
	public int getCount() {
		// A null array counts as an empty list.
		return jArray == null ? 0 : jArray.length();
	}

	@Override
	public JSONObject getItem(int position) {
		// Returns null when the position is out of range or the entry is not a JSON object,
		// because getJSONObject throws JSONException in both cases.
		JSONObject j = null;
		try {
			j = jArray.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return j;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The row is inflated once and reused through the holder stored in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.finedetail_other_article_item, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		try {
			// The title is read before the date, so an entry without "title" throws before either
			// text is set, and the row keeps the text of the recycled view.
			holder.finedetail_item_tv_title.setText(jArray.getJSONObject(
					position).getString("title"));
			holder.finedetail_item_tv_date.setText(jArray.getJSONObject(
					position).getString("date"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.finedetail_item_tv_title)
		TextView finedetail_item_tv_title;
		@ViewInject(R.id.finedetail_item_tv_date)
		TextView finedetail_item_tv_date;
	}
}
