/*
 * Lists a product's parameters, one entry of the given JSONArray per row, inflated from
 * product_spec_item. Each row's two text views take the entry's "name" and "value".
 * FastBaseAdapter holds the array and the inflater, and getView reads entries through its getItem.
 */
package com.dortator.libraryshop.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.FastBaseAdapter;
import com.dortator.libraryshop.R;

/**
 * The product's parameters (产品参数): one {name, value} entry of "effect" a row.
 */
public class ProductSpecAdapter extends FastBaseAdapter {

    /**
     * The activity serves as the context for inflating rows.
     */
    public ProductSpecAdapter(BaseActivity instance, JSONArray effect) {
        super(instance, effect);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their views, and only the text is replaced below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.product_spec_item, parent, false);
        }
        // The entry at this position, read as a fastjson object with name and value keys.
        JSONObject spec = getItem(position);
        if (spec != null) {
            ((TextView) convertView.findViewById(R.id.spec_name)).setText(spec.getString("name"));
            ((TextView) convertView.findViewById(R.id.spec_value)).setText(spec.getString("value"));
        }
        return convertView;
    }
}
