package com.dortator.orange.util;

import android.widget.RelativeLayout;

import com.dortator.orange.JsonCallback;
import com.dortator.orange.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A page of a home-page tab's list: its rows go under the others, each with tid (its id) and its
 * images as img1..imgN, as the row adapters read them.
 */
public class ListLoadCallback implements JsonCallback {
	private final SampleListFragment fragment;

	public ListLoadCallback(SampleListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void callBack(Object data, JSONObject json) {
		fragment.activity.requesting = false;
		fragment.activity.hideLoading((RelativeLayout) null, R.id.my_main);
		fragment.listView.onRefreshComplete();
		JSONArray rows = data == null ? null : json.optJSONArray("lists");
		for (int i = 0; rows != null && i < rows.length(); i++) {
			JSONObject row = rows.optJSONObject(i);
			try {
				if (!row.has("tid"))
					row.put("tid", row.optString("id"));
				JSONArray images = row.optJSONArray("img");
				for (int j = 0; images != null && j < images.length(); j++)
					row.put("img" + (j + 1), images.optString(j));
			} catch (Exception e) {
				fragment.activity.debugLog("[ListLoadCallback] " + e);
			}
			fragment.dataArray.put(row);
		}
		fragment.adapter.notifyDataSetChanged();
	}
}
