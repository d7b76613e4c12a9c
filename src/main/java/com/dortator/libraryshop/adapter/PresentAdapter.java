/*
 * Shows each gift object of a JSONArray as one text row, inflated from present_lv_item, with the
 * object's "name" as its text. FastBaseAdapter supplies the inflater and item lookup over the
 * array.
 */
package com.dortator.libraryshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.FastBaseAdapter;
import com.dortator.libraryshop.R;

/**
 * The gifts that come with a cart or order line, one name a row.
 */
public class PresentAdapter extends FastBaseAdapter {

    public PresentAdapter(Context context, JSONArray jArray) {
        super(context, jArray);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as given; only a missing one is inflated, with parent used for
        // layout params but not attached.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.present_lv_item, parent, false);
        }
        // The entry at this position in the array, as a fastjson object.
        JSONObject present = getItem(position);
        if (present != null) {
            ((TextView) convertView.findViewById(R.id.cart_present_content)).setText(present.getString("name"));
        }
        return convertView;
    }
}
