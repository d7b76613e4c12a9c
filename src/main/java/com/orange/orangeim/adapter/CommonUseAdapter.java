/*
 * Backs a ListView with a JSONArray that it reads live, so callers change the array and then call
 * notifyDataSetChanged. Each row uses the platform's single-line layout to show the entry's
 * content, and a row's id is its position.
 */
package com.orange.orangeim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;

/** The common phrases (list [id, content]) as rows of text. */
public class CommonUseAdapter extends BaseAdapter {
    private final Context context;
    private final JSONArray array;

    public CommonUseAdapter(Context context, JSONArray array) {
        this.context = context;
        this.array = array;
    }

    @Override
    public int getCount() {
        return array.size();
    }

    @Override
    public Object getItem(int position) {
        return array.getJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; only their text is reset below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(array.getJSONObject(position).getString("content"));
        return convertView;
    }
}
