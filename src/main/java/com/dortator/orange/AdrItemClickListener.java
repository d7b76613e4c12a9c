package com.dortator.orange;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

/** A picked address row (the row's tag is its index in the list): it goes back to the caller (result 1). */
public class AdrItemClickListener implements View.OnClickListener {
	private final DortaTorActivity activity;

	public AdrItemClickListener(DortaTorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		JSONObject address = activity.adrEvent.getLists().getJSONObject((Integer) v.getTag());
		Intent data = new Intent();
		for (String key : new String[]{"id", "name", "tel", "province", "city", "county", "addr", "zip"})
			data.putExtra(key, address.getString(key));
		activity.setResult(1, data);
		activity.finish();
	}
}
