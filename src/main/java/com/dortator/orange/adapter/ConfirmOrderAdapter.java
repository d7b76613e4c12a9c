/*
 * Binds each product row of the order confirmation list from the fastjson array, inflater and
 * context held by FastBaseAdapter. Each row shows name, quantity, price and image. A tip line
 * appears when the product refuses beans or coupons. A nested list of gift items opens a web page
 * with the gift's url when an item is tapped. Rows are recycled through a ViewHolder whose fields
 * xUtils injects from the item layout.
 */
package com.dortator.orange.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dortator.orange.R;
import com.dortator.orange.WebviewActivity;
import com.dortator.orange.util.MyListView;

public class ConfirmOrderAdapter extends FastBaseAdapter {


    public ConfirmOrderAdapter(Context context, JSONArray array) {
        super(context, array);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A holder is created only when a fresh view is inflated and is stored as the view's tag.
        // Because recycled views come back with the previous row's state, every visibility below
        // is set in both branches of its condition.
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cart_confirm_item, null);
            holder = new ViewHolder();
            // inject resolves each @ViewInject field by its id inside convertView, so the holder
            // is complete before it is stored in the tag.
            ViewUtils.inject(holder,convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // When the element at this position is null, the view is returned without any of the
        // binding below.
        final JSONObject jsonObject = jArray.getJSONObject(position);
        if (jsonObject!=null){
            holder.confirm_order_product_name.setText(jsonObject.getString("name"));
            // Quantity and price get fixed prefixes: num "2" displays as "X 2" and price "9.9" as
            // "￥9.9".
            holder.cart_confirm_poduct_num.setText("X " + jsonObject.getString("num"));
            holder.confirm_order_product_price.setText("￥"+jsonObject.getString("price"));
            holder.cofirm_order_product_img.setImageURI(Uri.parse(jsonObject.getString("img")));

            // Each flag becomes true only when its field is exactly "0", meaning the product does
            // not accept that payment. A missing field, an empty field or any other value leaves
            // the flag false.
            boolean money_forecon = false;
            boolean card_forecon = false;
            //返回      是否支持 桔豆	0不支持1支持  "is_money": "0",
            //是否支持 优惠卷	0不支持1支持  "is_card": "0",

            if (!TextUtils.isEmpty(jsonObject.getString("is_money")) && jsonObject.getString("is_money").equals("0")) {
                money_forecon = true;
            }
            if (!TextUtils.isEmpty(jsonObject.getString("is_card")) && jsonObject.getString("is_card").equals("0")) {
                card_forecon = true;
            }
            // Both flags give both sentences joined by a comma, one flag gives its sentence alone,
            // and neither leaves tip empty so the tip view is hidden.
            String tip = "";
            if (money_forecon){
                tip = "本商品不支持桔豆";
                if (card_forecon){
                    tip = "本商品不支持桔豆" + ",本商品不支持优惠券";
                }

            }else {
                if (card_forecon){
                    tip = "本商品不支持优惠券";
                }
            }

            if (TextUtils.isEmpty(tip)){
                holder.cart_confirm_tv_tip.setVisibility(View.GONE);
            }else {
                holder.cart_confirm_tv_tip.setVisibility(View.VISIBLE);
                holder.cart_confirm_tv_tip.setText(tip);
            }



            // The divider and the gift list are shown or hidden together, and only for a non-empty
            // present_lists array.
            final JSONArray jsonArray = jsonObject.getJSONArray("present_lists");
            if (jsonArray != null && !jsonArray.isEmpty()){
                holder.confirmorder_item_divider.setVisibility(View.VISIBLE);
                holder.confirm_present.setVisibility(View.VISIBLE);
                // A new adapter and listener are set on every bind so that the click handler
                // captures this row's gift array rather than the array of the row the view last
                // showed.
                holder.confirm_present.setAdapter(new PresentAdapter(context, jsonArray));

                holder.confirm_present.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // This position is the tapped index inside the gift list and shadows the
                        // outer row position.
                        JSONObject json =jsonArray.getJSONObject(position);
                        if (json != null){
                            Intent intent = new Intent();
                            intent.putExtra("url", json.getString("url"));
                            intent.putExtra("title","商品详情");
                            intent.setClass(context, WebviewActivity.class);
                            context.startActivity(intent);
                        }
                    }
                });
            }else {
                holder.confirmorder_item_divider.setVisibility(View.GONE);
                holder.confirm_present.setVisibility(View.GONE);
            }

        }

        return convertView;
    }


    /**
     * Fields are filled by annotation id, not by name, so each id must exist in cart_confirm_item
     * or the field stays null.
     */
    static class ViewHolder {

        @ViewInject(R.id.cofirm_order_product_img)
        SimpleDraweeView cofirm_order_product_img;//图
        @ViewInject(R.id.confirm_order_product_name)
        TextView confirm_order_product_name;//产品名
        @ViewInject(R.id.confirm_order_product_price)
        TextView confirm_order_product_price;//市场价


        @ViewInject(R.id.cart_confirm_poduct_num)
        TextView cart_confirm_poduct_num;//数量

        @ViewInject(R.id.confirmorder_item_divider)
        View confirmorder_item_divider;//赠品容器分割线

        @ViewInject(R.id.confirm_present)
        MyListView confirm_present;//赠品容器

        @ViewInject(R.id.cart_confirm_tv_tip)
        TextView cart_confirm_tv_tip;//说明

    }

}
