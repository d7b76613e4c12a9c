/*
 * Loads the choices from a JSON reply into the activity's grid and marks as picked each item whose
 * name is in the activity's extraParts. The adapter is given the same items array, so toggling
 * isSelect in place and calling notifyDataSetChanged redraws the grid.
 */
package com.dortator.orange;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.dortator.orange.adapter.SelectPicAdapter;

import java.util.Arrays;

/** The choices to pick from: those picked before come picked; a tap picks or unpicks one. */
public class SelectPicCallback implements PlainJsonCallback {
	private final SelectPicActivity activity;

	public SelectPicCallback(SelectPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callBack(JSONObject json) {
		activity.hideLoading((RelativeLayout) null, R.id.selectpic_layout);
		// A null reply means the request failed; any res other than "1" shows the server's msg.
		if (json == null || !"1".equals(json.getString("res"))) {
			activity.showToast(json == null ? "网络异常，请稍后再试" : json.getString("msg"));
			return;
		}
		activity.items = json.getJSONArray("lists");
		for (int i = 0; i < activity.items.size(); i++) {
			JSONObject item = activity.items.getJSONObject(i);
			// When extraParts is null, nothing starts picked.
			item.put("isSelect", activity.extraParts != null && Arrays.asList(activity.extraParts).contains(item.getString("name")));
		}
		activity.picAdapter = new SelectPicAdapter(activity, activity.items);
		activity.positionGrid.setAdapter(activity.picAdapter);
		activity.positionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				JSONObject item = activity.items.getJSONObject(position);
				item.put("isSelect", !item.getBooleanValue("isSelect"));
				activity.picAdapter.notifyDataSetChanged();
			}
		});
	}
}
