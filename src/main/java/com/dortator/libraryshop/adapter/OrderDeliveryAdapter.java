/*
 * Shows a list of delivery options held in a fastjson array, one JSON object per row. Each row
 * shows the object's "name" as its title and a checked or unchecked icon from its "select" flag.
 * Only when the type passed to setType is "delivery" does a row also show its "remark" in
 * brackets. Row views are inflated once and then recycled, with their ViewHolder kept in the
 * view's tag.
 */
package com.dortator.libraryshop.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.FastBaseAdapter;
import com.dortator.libraryshop.R;

public class OrderDeliveryAdapter extends FastBaseAdapter {
    private JSONArray array;
    /**
     * Stays null until setType is called; null or any value other than "delivery" skips the remark
     * handling in getView.
     */
    private String type;

    public OrderDeliveryAdapter(BaseActivity instance, JSONArray array) {
        super(instance, array);
        this.array = array;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is bound once and its holder is stored in the tag. A recycled row reuses that
        // holder, so every view changed below keeps its last value unless it is set again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.delivery_lv_item, null);
            holder = new ViewHolder();
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        JSONObject object = array.getJSONObject(position);
        if (object != null) {
            holder.delivery_item_title.setText(object.getString("name"));
            // For any other type the tip view is not touched, so it keeps the state it had in the
            // layout or in the row it was recycled from.
            if (!TextUtils.isEmpty(type)&&type.equals("delivery")){
                String str=object.getString("remark");
                if(TextUtils.isEmpty(str)){
                    // An empty or missing remark hides the tip; a remark "abc" is shown as
                    // "(abc)".
                    holder.delivery_item_tip.setVisibility(View.GONE);
                }else{
                    holder.delivery_item_tip.setVisibility(View.VISIBLE);
                    holder.delivery_item_tip.setText("("+str+")");
                }
            }
            // getBooleanValue gives false for a missing key, so a row without "select" shows the
            // unchecked icon.
            if (object.getBooleanValue("select")) {
                holder.delivery_item_select.setImageResource(R.mipmap.reg_agreement_on_ico1);
            } else {
                holder.delivery_item_select.setImageResource(R.mipmap.reg_agreement_ico);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.delivery_item_title)
        TextView delivery_item_title;
        @BindView(R.id.delivery_item_select)
        ImageView delivery_item_select;
        @BindView(R.id.delivery_item_tip)
        TextView delivery_item_tip;
    }
}
