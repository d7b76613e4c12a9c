/*
 * Shows a JSON array of products as a list in which each row holds two products, in one of two row
 * styles chosen with setItemType. getCount halves the array size, rounding up. getView maps row n
 * to array indexes 2n and 2n+1 and fills the matching cells of the chosen style from fields such
 * as img, name, introduce, price and sold_num. It hides a cell whose index falls past the end.
 * Every row inflates one layout that holds both styles, and getView shows one style and hides the
 * other, so a recycled row works for either. Tapping a filled cell opens the product detail screen
 * through ProductDetailOnClickListener with that product's pid and act_id.
 */
package com.dortator.libraryshop.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.FastBaseAdapter;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.utils.StringUtils;
import com.dortator.libraryshop.R;
import com.dortator.libraryshop.activity.ProductDetailActivity;

/**
 * Relies on members inherited from FastBaseAdapter: inflater builds the rows, and instance is the
 * context handed to image loading and to the detail screen.
 */
public class ShopSearchResultsAdapter extends FastBaseAdapter {
    /**
     * The same array given to the superclass, kept here because getCount and getView index into it
     * directly, two entries per row.
     */
    private JSONArray array;
    /**
     * Row style flag: 0 selects the item1 layout, and any other value selects item2, because
     * getView tests only for 0.
     */
    private int itemtype = 0;

    public ShopSearchResultsAdapter(BaseActivity context, JSONArray array) {
        super(context, array);
        this.array = array;
    }

    /**
     * @param type 0 -- item1
     *             1 -- item2
     */
    public void setItemType(int type) {
        // Only stores the flag. getView reads it on each call, so rows already built keep their
        // old style until the list asks for them again.
        this.itemtype = type;
    }

    @Override
    public int getCount() {
        // Rounds half the size up so an odd last product still gets a row. For example, 5 products
        // give ceil(2.5) = 3 rows, and row 2 shows index 4 with its second cell hidden. A null or
        // empty array gives 0 rows.
        return array == null ? 0 : (int) Math.ceil(array.size() / 2d);
    }

    /**
     * Row position maps to products 2*position and 2*position+1. getView reads array without a
     * null check, so it relies on getCount returning 0 for a null array, which keeps it from being
     * called in that case.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when there is nothing to recycle. The holder is bound once and
        // stored as the view's tag, so recycled rows skip the id lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.commodity_exhibition_layout_item, null);
            viewHolder = new ViewHolder();
            ButterKnife.bind(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row keeps whatever visibility, text and listeners its previous use left
            // behind. This is why each branch below sets visibility explicitly in both directions
            // and attaches a fresh listener.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only the chosen style's container is shown; the other style's views stay bound but are
        // left untouched.
        if (itemtype == 0) {// item1
            viewHolder.item1.setVisibility(View.VISIBLE);
            viewHolder.item2.setVisibility(View.GONE);
            // 前面一条数据
            if (array.size() > position * 2 && array.getJSONObject(position * 2) != null) {
                viewHolder.exhibition_gv_first.setVisibility(View.VISIBLE);
                final JSONObject jsonObject = array.getJSONObject(position * 2);
                // Every cell in both styles requests its image through GlideUtils with the same
                // size arguments, 300 and 300.
                GlideUtils.loadImageSize(instance, jsonObject.getString("img"),
                        viewHolder.commodity_img, 300, 300);
                // A new listener on each bind replaces the one from the row's previous use, so a
                // recycled cell opens its current product.
                viewHolder.exhibition_gv_first.setOnClickListener(new ProductDetailOnClickListener
                        (jsonObject.getString("pid"), jsonObject.getString("act_id")));
                viewHolder.commodity_name.setText(jsonObject.getString("name"));

                viewHolder.commodity_describe.setText(jsonObject.getString("introduce"));

                // The price string is shown as stored, after a currency sign; no formatting or
                // rounding happens here.
                viewHolder.commodity_prices.setText("￥" + jsonObject.getString("price"));

                viewHolder.commodity_sales.setText("销量：" + jsonObject.getString("sold_num"));

                // The tags value picks a badge. friend and city show an icon plus the shop_rate
                // text, free and cut show an icon only and hide the rate text, and any other value
                // hides the whole badge.
                String tag = StringUtils.getStr(jsonObject.getString("tags"));
                // Made visible before the tag check, because a recycled row may have had it hidden
                // by the fall-through branch.
                viewHolder.commodity_jiaobiao.setVisibility(View.VISIBLE);
                if (tag.equals("friend")) {
                    GlideUtils.loadImage(instance, "res://com.dortator.orange/" + R.mipmap.shop_tag_friend,
                            viewHolder.shop_like_sdv_over);
                    viewHolder.shop_like_tv_buy_rate.setVisibility(View.VISIBLE);
                    viewHolder.shop_like_tv_buy_rate.setText(jsonObject.getString("shop_rate"));
                } else if (tag.equals("city")) {
                    GlideUtils.loadImage(instance, "res://com.dortator.orange/" + R.mipmap.shop_tag_city,
                            viewHolder.shop_like_sdv_over);
                    viewHolder.shop_like_tv_buy_rate.setVisibility(View.VISIBLE);
                    viewHolder.shop_like_tv_buy_rate.setText(jsonObject.getString("shop_rate"));
                } else if (tag.equals("free")) {
                    GlideUtils.loadImage(instance, "res://com.dortator.orange/" + R.mipmap.shop_tag_free_shipping,
                            viewHolder.shop_like_sdv_over);
                    viewHolder.shop_like_tv_buy_rate.setVisibility(View.GONE);
                } else if (tag.equals("cut")) {
                    GlideUtils.loadImage(instance, "res://com.dortator.orange/" + R.mipmap.shop_tag_special,
                            viewHolder.shop_like_sdv_over);
                    viewHolder.shop_like_tv_buy_rate.setVisibility(View.GONE);
                } else {
                    // A tags value matching none of the four, such as an empty one, hides the
                    // badge container.
                    viewHolder.commodity_jiaobiao.setVisibility(View.GONE);
                }
            } else {
                // INVISIBLE keeps the empty cell's space in the row; the item2 branch uses GONE
                // instead.
                viewHolder.exhibition_gv_first.setVisibility(View.INVISIBLE);
            }
            // 后面一条数据
            if (array.size() > position * 2 + 1 && array.getJSONObject(position * 2 + 1) != null) {
                // The second product of the row goes through the same steps as the first, written
                // into the fields ending in 2.
                viewHolder.exhibition_gv_second.setVisibility(View.VISIBLE);
                final JSONObject jsonObject = array.getJSONObject(position * 2 + 1);

                viewHolder.exhibition_gv_second.setOnClickListener(new ProductDetailOnClickListener
                        (jsonObject.getString("pid"), jsonObject.getString("act_id")));

                GlideUtils.loadImageSize(instance, jsonObject.getString("img"),
                        viewHolder.commodity_img2, 300, 300);
                viewHolder.commodity_name2.setText(jsonObject.getString("name"));

                viewHolder.commodity_describe2.setText(jsonObject.getString("introduce"));

                viewHolder.commodity_prices2.setText("￥" + jsonObject.getString("price"));

                viewHolder.commodity_sales2.setText("销量：" + jsonObject.getString("sold_num"));

                String tag = StringUtils.getStr(jsonObject.getString("tags"));
                viewHolder.commodity_jiaobiao2.setVisibility(View.VISIBLE);
                if (tag.equals("friend")) {
                    GlideUtils.loadImage(instance, R.mipmap.shop_tag_friend,
                            viewHolder.shop_like_sdv_over2);
                    viewHolder.shop_like_tv_buy_rate2.setVisibility(View.VISIBLE);
                    viewHolder.shop_like_tv_buy_rate2.setText(jsonObject.getString("shop_rate"));

                } else if (tag.equals("city")) {
                    GlideUtils.loadImage(instance, R.mipmap.shop_tag_city,
                            viewHolder.shop_like_sdv_over2);
                    viewHolder.shop_like_tv_buy_rate2.setVisibility(View.VISIBLE);
                    viewHolder.shop_like_tv_buy_rate2.setText(jsonObject.getString("shop_rate"));
                } else if (tag.equals("free")) {
                    GlideUtils.loadImage(instance, R.mipmap.shop_tag_free_shipping,
                            viewHolder.shop_like_sdv_over2);
                    viewHolder.shop_like_tv_buy_rate2.setVisibility(View.GONE);
                } else if (tag.equals("cut")) {
                    GlideUtils.loadImage(instance, R.mipmap.shop_tag_special,
                            viewHolder.shop_like_sdv_over2);
                    viewHolder.shop_like_tv_buy_rate2.setVisibility(View.GONE);
                } else {
                    viewHolder.commodity_jiaobiao2.setVisibility(View.GONE);
                }
            } else {
                viewHolder.exhibition_gv_second.setVisibility(View.INVISIBLE);
            }
        } else {// item2
            // item2 style: the same pairing of products, with the price split over two views and a
            // rating line instead of a badge.
            viewHolder.item1.setVisibility(View.GONE);
            viewHolder.item2.setVisibility(View.VISIBLE);

            if (array.size() > position * 2 && array.getJSONObject(position * 2) != null) {
                viewHolder.exhibition_lv_first.setVisibility(View.VISIBLE);
                final JSONObject jsonObject = array.getJSONObject(position * 2);

                viewHolder.exhibition_lv_first.setOnClickListener(new ProductDetailOnClickListener
                        (jsonObject.getString("pid"), jsonObject.getString("act_id")));

                GlideUtils.loadImageSize(instance, jsonObject.getString("img"),
                        viewHolder.item2_commodity_img, 300, 300);
                viewHolder.item2_commodity_name.setText(jsonObject.getString("name"));
                viewHolder.item2_commodity_describe.setText(jsonObject.getString("introduce"));

                // Splits on a literal dot. The bracket class is needed because a bare "." regex
                // would match every character and leave no parts. For example, "12.50" gives the
                // parts 12 and 50.
                String[] prices = jsonObject.getString("price").split("[.]");
                // Fewer than two parts means there is no dot, or nothing after it, because split
                // drops trailing empty strings. Both "12" and "12." give one part, which shows the
                // fixed error text with an empty decimal view. "1.2.3" gives three parts and shows
                // 1. and 2.
                if (prices.length < 2) {
                    viewHolder.item2_commodity_prisce_z.setText("商品价格异常");
                    viewHolder.item2_commodity_prisce_x.setText("");
                } else {
                    // The dot is added back to the integer part, because split removed it.
                    viewHolder.item2_commodity_prisce_z.setText(prices[0] + ".");
                    viewHolder.item2_commodity_prisce_x.setText(prices[1]);
                }

                viewHolder.item2_commodity_sales.setText("销量：" + jsonObject.getString("sold_num"));

                // An empty hot_rate hides the rating line. Otherwise the line shows the value
                // followed by a percent sign and a fixed label, so 98 shows as 98% plus the label.
                if (jsonObject.getString("hot_rate").equals("")) {
                    viewHolder.item2_commodity_gcomment.setVisibility(View.GONE);
                } else {
                    viewHolder.item2_commodity_gcomment.setVisibility(View.VISIBLE);
                    viewHolder.item2_commodity_gcomment.setText(jsonObject.getString("hot_rate") + "%好评");
                }
            } else {
                // Unlike the item1 branch, a missing product here uses GONE, so the cell takes no
                // space.
                viewHolder.exhibition_lv_first.setVisibility(View.GONE);
            }

            if (array.size() > position * 2 + 1 && array.getJSONObject(position * 2 + 1) != null) {
                // Same steps as the first cell, written into the fields ending in 2.
                viewHolder.exhibition_lv_second.setVisibility(View.VISIBLE);
                final JSONObject jsonObject = array.getJSONObject(position * 2 + 1);

                viewHolder.exhibition_lv_second.setOnClickListener(new ProductDetailOnClickListener
                        (jsonObject.getString("pid"), jsonObject.getString("act_id")));


                GlideUtils.loadImageSize(instance, jsonObject.getString("img"),
                        viewHolder.item2_commodity_img2, 300, 300);
                viewHolder.item2_commodity_name2.setText(jsonObject.getString("name"));
                viewHolder.item2_commodity_describe2.setText(jsonObject.getString("introduce"));

                // The same dot split and error handling as the first cell, so "12." here also
                // shows the error text.
                String[] prices = jsonObject.getString("price").split("[.]");
                if (prices.length < 2) {
                    viewHolder.item2_commodity_prisce_z2.setText("商品价格异常");
                    viewHolder.item2_commodity_prisce_x2.setText("");
                } else {
                    viewHolder.item2_commodity_prisce_z2.setText(prices[0] + ".");
                    viewHolder.item2_commodity_prisce_x2.setText(prices[1]);
                }

                viewHolder.item2_commodity_sales2.setText("销量：" + jsonObject.getString("sold_num"));
                // An empty hot_rate hides the second rating line, as for the first cell.
                if (jsonObject.getString("hot_rate").equals("")) {
                    viewHolder.item2_commodity_gcomment2.setVisibility(View.GONE);
                } else {
                    viewHolder.item2_commodity_gcomment2.setVisibility(View.VISIBLE);
                    viewHolder.item2_commodity_gcomment2.setText(jsonObject.getString("hot_rate") + "%好评");
                }
            } else {
                // GONE, as for the first cell of this style.
                viewHolder.exhibition_lv_second.setVisibility(View.GONE);
            }
        }
        // Returns the new or recycled row, with its holder still attached as the tag for the next
        // reuse.
        return convertView;
    }


    /**
     * Click handler holding the ids of one product; getView builds a new one for every filled cell
     * on every bind.
     */
    public class ProductDetailOnClickListener implements View.OnClickListener {

        String pid;
        String act_id;

        public ProductDetailOnClickListener(String pid, String act_id) {
            this.pid = pid;
            this.act_id = act_id;
        }

        @Override
        public void onClick(View v) {
            // A null or empty pid makes the tap do nothing, while act_id is passed on even when
            // null or empty.
            if (TextUtils.isEmpty(pid))
                return;
            // Opens the detail screen using the adapter's inherited instance as the context.
            ProductDetailActivity.startProductDetail(instance, pid, act_id);
        }
    }

    /**
     * Holds both styles' views for one row. item1 and item2 are the style containers, the
     * exhibition_ layouts are the clickable cell containers, and each inner field has a twin
     * ending in 2 for the row's second product. getView fills it with ButterKnife.bind.
     */
    static class ViewHolder {
        @BindView(R.id.item1)
        LinearLayout item1;

        /**
         * item1
         */
        @BindView(R.id.commodity_img)
        ImageView commodity_img;
        @BindView(R.id.commodity_img2)
        ImageView commodity_img2;

        @BindView(R.id.commodity_name)
        TextView commodity_name;
        @BindView(R.id.commodity_name2)
        TextView commodity_name2;

        @BindView(R.id.commodity_describe)
        TextView commodity_describe;
        @BindView(R.id.commodity_describe2)
        TextView commodity_describe2;

        @BindView(R.id.commodity_prices)
        TextView commodity_prices;
        @BindView(R.id.commodity_prices2)
        TextView commodity_prices2;

        @BindView(R.id.commodity_sales)
        TextView commodity_sales;
        @BindView(R.id.commodity_sales2)
        TextView commodity_sales2;

        @BindView(R.id.commodity_jiaobiao)
        RelativeLayout commodity_jiaobiao;
        @BindView(R.id.commodity_jiaobiao2)
        RelativeLayout commodity_jiaobiao2;

        @BindView(R.id.shop_like_sdv_over)
        ImageView shop_like_sdv_over;
        @BindView(R.id.shop_like_sdv_over2)
        ImageView shop_like_sdv_over2;

        @BindView(R.id.shop_like_tv_buy_rate)
        TextView shop_like_tv_buy_rate;
        @BindView(R.id.shop_like_tv_buy_rate2)
        TextView shop_like_tv_buy_rate2;

        /**
         * item2
         */
        @BindView(R.id.item2)
        LinearLayout item2;

        @BindView(R.id.item2_commodity_img)
        ImageView item2_commodity_img;
        @BindView(R.id.item2_commodity_img2)
        ImageView item2_commodity_img2;

        @BindView(R.id.item2_commodity_name)
        TextView item2_commodity_name;
        @BindView(R.id.item2_commodity_name2)
        TextView item2_commodity_name2;

        @BindView(R.id.item2_commodity_describe)
        TextView item2_commodity_describe;
        @BindView(R.id.item2_commodity_describe2)
        TextView item2_commodity_describe2;

        @BindView(R.id.item2_commodity_prisce_z)
        TextView item2_commodity_prisce_z;
        @BindView(R.id.item2_commodity_prisce_z2)
        TextView item2_commodity_prisce_z2;

        @BindView(R.id.item2_commodity_prisce_x)
        TextView item2_commodity_prisce_x;
        @BindView(R.id.item2_commodity_prisce_x2)
        TextView item2_commodity_prisce_x2;

        @BindView(R.id.item2_commodity_sales)
        TextView item2_commodity_sales;
        @BindView(R.id.item2_commodity_sales2)
        TextView item2_commodity_sales2;

        @BindView(R.id.item2_commodity_gcomment)
        TextView item2_commodity_gcomment;
        @BindView(R.id.item2_commodity_gcomment2)
        TextView item2_commodity_gcomment2;

        /**
         * gv fields are the item1 cell containers, and the lv fields below are the item2 ones;
         * getView toggles and clicks these.
         */
        @BindView(R.id.exhibition_gv_first)
        LinearLayout exhibition_gv_first;
        @BindView(R.id.exhibition_gv_second)
        LinearLayout exhibition_gv_second;
        @BindView(R.id.exhibition_lv_first)
        LinearLayout exhibition_lv_first;
        @BindView(R.id.exhibition_lv_second)
        LinearLayout exhibition_lv_second;
    }
}
