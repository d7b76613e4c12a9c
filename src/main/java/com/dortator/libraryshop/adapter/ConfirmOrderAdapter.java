/*
 * Shows the lines of an order being confirmed, one row per JSON object in the given array. getView
 * reuses a row view with its ViewHolder kept in the tag, and writes name, count, price and image.
 * It builds a tip from the is_money and is_card flags. When the product has a non-empty
 * present_lists array, it fills a nested list through PresentAdapter, and tapping a present there
 * opens the product detail screen.
 */
package com.dortator.libraryshop.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.FastBaseAdapter;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.view.MyListView;
import com.dortator.libraryshop.R;
import com.dortator.libraryshop.activity.ProductDetailActivity;

public class ConfirmOrderAdapter extends FastBaseAdapter {

    public ConfirmOrderAdapter(BaseActivity context, JSONArray array) {
        super(context, array);
        this.array = array;
    }

    /**
     * ButterKnife.bind fills these fields through ConfirmOrderAdapter$ViewHolder_ViewBinding,
     * which assigns them directly, so they cannot be private.
     */
    static class ViewHolder {
        @BindView(R.id.cart_confirm_poduct_num) TextView cart_confirm_poduct_num;
        @BindView(R.id.cofirm_order_product_img) ImageView cofirm_order_product_img;
        @BindView(R.id.confirm_order_product_name) TextView confirm_order_product_name;
        @BindView(R.id.confirm_order_product_price) TextView confirm_order_product_price;
        @BindView(R.id.confirm_present) MyListView confirm_present;
        @BindView(R.id.confirmorder_item_divider) View confirmorder_item_divider;
        @BindView(R.id.cart_confirm_tv_tip) TextView cart_confirm_tv_tip;
    }

    private JSONArray array;

    @Override
    public View getView(int mposition, View convertView, ViewGroup parent) {
        final ConfirmOrderAdapter.ViewHolder holder;
        // A new row is inflated and bound only once; a recycled row brings its holder back from
        // the tag, so every branch below must set each view's state again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cart_confirm_item, null);
            holder = new ViewHolder();
            ButterKnife.bind(holder ,convertView);
            convertView.setTag(holder);
        } else {
            holder = (ConfirmOrderAdapter.ViewHolder) convertView.getTag();
        }
        final JSONObject jsonObject = array.getJSONObject(mposition);
        if (jsonObject != null){
            holder.confirm_order_product_name.setText(jsonObject.getString("name"));
            holder.cart_confirm_poduct_num.setText("X " + jsonObject.getString("num"));
            holder.confirm_order_product_price.setText("￥" + jsonObject.getString("price"));
            GlideUtils.loadImageSize(instance, jsonObject.getString("img"), holder.cofirm_order_product_img, 300, 300);

            // A flag counts as supported when it is missing, empty or anything other than "0";
            // only the exact string "0" turns it off.
            boolean supportDou = TextUtils.isEmpty(jsonObject.getString("is_money")) || !jsonObject.getString("is_money").equals("0");
            boolean supportTicket = TextUtils.isEmpty(jsonObject.getString("is_card")) || !jsonObject.getString("is_card").equals("0");

            // Example: is_money "0" and is_card "0" give the is_money message, a comma, then the
            // is_card message; is_money "1" with is_card "0" gives the is_card message alone; if
            // both are supported, tip stays empty.
            String tip = "";
            if(!supportDou){
                tip = "本商品不支持桔豆";
                if(!supportTicket){
                    tip += ","+"本商品不支持优惠券";
                }
            } else {
                if(!supportTicket) {
                    tip = "本商品不支持优惠券";
                }
            }

            // Hiding the view on an empty tip keeps a recycled row from showing an older product's
            // tip.
            if(TextUtils.isEmpty(tip)){
                holder.cart_confirm_tv_tip.setVisibility(View.GONE);
            } else {
                holder.cart_confirm_tv_tip.setVisibility(View.VISIBLE);
                holder.cart_confirm_tv_tip.setText(tip);
            }


            final JSONArray jsonArray = jsonObject.getJSONArray("present_lists");
            // A missing or empty present list hides both the divider and the nested list, for the
            // same recycling reason.
            if(jsonArray == null || jsonArray.isEmpty()) {
                holder.confirmorder_item_divider.setVisibility(View.GONE);
                holder.confirm_present.setVisibility(View.GONE);
            } else {
                holder.confirmorder_item_divider.setVisibility(View.VISIBLE);
                holder.confirm_present.setVisibility(View.VISIBLE);
                // A new PresentAdapter is set on each bind, so the nested list shows this row's
                // presents and not those of the row the view was last used for.
                holder.confirm_present.setAdapter(new PresentAdapter(instance, jsonArray));

                // The listener captures this row's present array, and tapping an entry with an
                // empty pid does nothing.
                holder.confirm_present.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject == null) {
                            return;
                        }
                        if (!TextUtils.isEmpty(jsonObject.getString("pid"))) {
                            ProductDetailActivity.startProductDetail(instance, jsonObject.getString("pid"), jsonObject.getString("act_id"));
                        }
                    }
                });
            }
        }
        return convertView;
    }
}
