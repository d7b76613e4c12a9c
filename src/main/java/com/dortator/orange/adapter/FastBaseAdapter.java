/*
 * Shared base for list adapters backed by a fastjson JSONArray. It keeps the context, a layout
 * inflater and the array, and answers count, item and id by array position, leaving getView to
 * subclasses such as DiscountAdapter.
 */
package com.dortator.orange.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

public abstract class FastBaseAdapter extends BaseAdapter {
	LayoutInflater inflater;
	public View loading;
	public Context context;
	JSONArray jArray;

	public FastBaseAdapter(Context context, JSONArray array) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		jArray = array;
	}

	@Override
	public int getCount() {
		return jArray == null ? 0 : jArray.size();
	}

	@Override
	public JSONObject getItem(int position) {
		// Returns null when no array was given; the item id is simply the position.
		JSONObject j = null;
		try {
			if (jArray != null) {
				j = jArray.getJSONObject(position);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return j;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
