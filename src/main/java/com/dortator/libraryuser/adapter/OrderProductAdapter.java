/*
 * Fills the product rows nested inside each order card. The array passed in by OrderListAdapter
 * supplies one JSON object per row, with img, pname, pprice and pnum. It uses the view-holder
 * pattern: a freshly inflated row stores its looked-up views in its tag, and a recycled row reads
 * them back.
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

public class OrderProductAdapter extends FastBaseAdapter {

    /**
     * Package-private, so only classes in this package can create it.
     */
    OrderProductAdapter(Context context, JSONArray values) {
        super(context, values);
    }

    @SuppressLint({"InflateParams", "SetTextI18n"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoler viewHoler;
        // A null convertView means there is no row to reuse, so one is inflated and its views are
        // looked up once.
        if (convertView == null) {
            // Inflating with a null root means the item layout's own root layout params are not
            // applied against the list.
            convertView = inflater.inflate(R.layout.item_order_product_lv, null);
            viewHoler = new ViewHoler();
            viewHoler.orderProductSdv = (ImageView) convertView.findViewById(R.id.order_product_sdv);
            viewHoler.orderProductName = (TextView) convertView.findViewById(R.id.order_product_name);
            viewHoler.orderProductPrice = (TextView) convertView.findViewById(R.id.order_product_price);
            viewHoler.orderProductNum = (TextView) convertView.findViewById(R.id.order_product_num);
            convertView.setTag(viewHoler);
        } else {
            viewHoler = (ViewHoler) convertView.getTag();
        }
        JSONObject jsonObject = jArray.getJSONObject(position);
        // A null entry skips binding, so a recycled row keeps whatever it showed before.
        if (jsonObject != null) {
            GlideUtils.loadImage(instance, jsonObject.getString("img"), viewHoler.orderProductSdv);
            viewHoler.orderProductName.setText(jsonObject.getString("pname"));
            // Price and count get fixed prefixes; for example, pprice "12.5" and pnum "2" display
            // as "￥12.5" and "x2".
            viewHoler.orderProductPrice.setText("￥" + jsonObject.getString("pprice"));
            viewHoler.orderProductNum.setText("x" + jsonObject.getString("pnum"));

            // A new listener is made per bind and holds this row's object.
            viewHoler.orderProductSdv.setOnClickListener(new ProductDetailOnClickListener(jsonObject));
        }

        return convertView;
    }

    static class ViewHoler {
        ImageView orderProductSdv;
        TextView orderProductName;
        TextView orderProductPrice;
        TextView orderProductNum;
    }

    public class ProductDetailOnClickListener implements View.OnClickListener {
        JSONObject jsonObject;

        ProductDetailOnClickListener(JSONObject jsonObject) {
            this.jsonObject = jsonObject;
        }

        @Override
        public void onClick(View v) {
            if (jsonObject == null) return;

            TextUtils.isEmpty(jsonObject.getString("pid"));
        }
    }
}
