/*
 * Shows each entry of a JSON array as a grid cell containing a PortalView with the entry's
 * thumbnail and uid, plus a vip badge when "vip" is "1". Cell views are injected once through
 * xUtils annotations and reused through the row tag.
 */
package com.dortator.orange.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dortator.orange.R;
import com.dortator.orange.util.PortalView;

public class CircleFeelAdapter extends FastBaseAdapter {

    public CircleFeelAdapter(Context context, JSONArray jArray) {
        super(context, jArray);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_feel_gv_item, null);
            holder = new ViewHolder();
            // xUtils fills the @ViewInject-annotated fields of the holder from this cell's view
            // tree.
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        com.alibaba.fastjson.JSONObject item = jArray.getJSONObject(position);
        if (item != null) {
            holder.portalview.setImageURI(item.getString("thumb"), item.getString("uid"));
            // Only an exact "1" turns the badge on; a missing key or any other value turns it off,
            // so a recycled cell never keeps a stale badge.
            if (item.containsKey("vip") && item.getString("vip").equals("1")) {
                holder.portalview.setVip(true);
            } else {
                holder.portalview.setVip(false);
            }
        }

        return convertView;
    }

    static class ViewHolder {
        @ViewInject(R.id.portalview)
        PortalView portalview;
    }
}
