/*
 * Backs the product list nested in each sold-order row, turning the jArray entry at each position
 * into an image, name, price and quantity. Each row is inflated once and then reused through the
 * ViewHoler stored as the view's tag. Every bind also attaches a ProductDetailOnClickListener that
 * captures that row's product object. The inflater, jArray and instance fields are inherited from
 * FastBaseAdapter.
 */
package com.dortator.libraryuser.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.adapter.FastBaseAdapter;
import com.orange.orangeutils.utils.GlideUtils;
import com.dortator.libraryuser.R;

public class SellOrderProductAdapter extends FastBaseAdapter {

    SellOrderProductAdapter(Context context, JSONArray jArray) {
        super(context, jArray);
    }

    @Override
    @SuppressLint({"InflateParams", "SetTextI18n"})
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoler viewHoler;
        // Only a fresh inflation looks up the child views; reused views get them back from the
        // tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order_product_lv, null);
            viewHoler = new ViewHoler();
            viewHoler.orderProductSdv = convertView.findViewById(R.id.order_product_sdv);
            viewHoler.orderProductName = convertView.findViewById(R.id.order_product_name);
            viewHoler.orderProductPrice = convertView.findViewById(R.id.order_product_price);
            viewHoler.orderProductNum = convertView.findViewById(R.id.order_product_num);
            convertView.setTag(viewHoler);
        } else {
            viewHoler = (ViewHoler) convertView.getTag();
        }

        JSONObject jsonObject = jArray.getJSONObject(position);
        if (jsonObject != null) {
            GlideUtils.loadImage(instance,jsonObject.getString("img"),viewHoler.orderProductSdv);
            viewHoler.orderProductName.setText(jsonObject.getString("name"));
            // For a price of "12.5" and a num of "3", the row shows ￥12.5 and x3.
            viewHoler.orderProductPrice.setText("￥" + jsonObject.getString("price"));
            viewHoler.orderProductNum.setText("x" + jsonObject.getString("num"));
            // A new listener is set on every bind, so the image's click refers to the product now
            // shown, not to one from the view's earlier position.
            viewHoler.orderProductSdv.setOnClickListener(new ProductDetailOnClickListener(jsonObject));
        }
        return convertView;
    }

    public class ProductDetailOnClickListener implements View.OnClickListener{
        JSONObject jsonObject;

        ProductDetailOnClickListener(JSONObject jsonObject) {
            this.jsonObject = jsonObject;
        }

        @Override
        public void onClick(View v) {
            if (jsonObject == null) {
                return;
            }

            if (!TextUtils.isEmpty(jsonObject.getString("pid"))) {
                return;
            }
        }
    }

    /**
     * Static, so the holders keep no reference to the adapter; the fields are filled once for each
     * inflated view.
     */
    static class ViewHoler {
        ImageView orderProductSdv;
        TextView orderProductName;
        TextView orderProductPrice;
        TextView orderProductNum;
    }
}
