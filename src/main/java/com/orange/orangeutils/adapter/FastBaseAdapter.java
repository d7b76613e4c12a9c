/*
 * Abstract list adapter base that shows a fastjson JSONArray in a list: getCount and getItem read
 * straight from the array, and item ids are the positions themselves. Subclasses must supply
 * getView, and can use the LayoutInflater fetched once from the context in the constructor.
 */
package com.orange.orangeutils.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

/**
 * Description: 适配器基类,此类将传入的JSONArray与指定的item布局形成adapter
 **/


public abstract class FastBaseAdapter extends BaseAdapter {
    public Context instance;
    public JSONArray jArray;
    public LayoutInflater inflater;
    public View loading;

    public FastBaseAdapter(Context c, JSONArray jArray) {
        instance = c;
        inflater = (LayoutInflater) instance.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.jArray = jArray;
    }

    @Override
    public int getCount() {
        // A null array counts as an empty list instead of throwing.
        return jArray == null ? 0 : jArray.size();
    }

    @Override
    public JSONObject getItem(int position) {
        try {
            // A null array or a JSONException from the lookup both give null instead of an item.
            return jArray == null ? null : jArray.getJSONObject(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
