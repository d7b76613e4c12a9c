/*
 * Lays out a product detail page as a single list: first a run of full-width detail images, then
 * one header row, then product cards two per row. All three row kinds come from one JSON array and
 * one row layout. getView picks the kind from the position and shows only that section, setting
 * the visibility of all three on every bind because rows are recycled. The constructor's counts
 * drive both getCount and the array index math. They must match the array's layout: images first,
 * one slot at index imgSize, then the products. Tapping a product cell opens its detail screen
 * through ProductDetailOnClickListener.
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
import com.orange.orangeutils.ConfigApplication;
import com.orange.orangeutils.FastBaseAdapter;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.utils.StringUtils;
import com.dortator.libraryshop.R;
import com.dortator.libraryshop.activity.ProductDetailActivity;

public class ProDetailImgAdapter extends FastBaseAdapter {
    JSONArray array;//图片与商品集合
    int imgSize;//商品详情图片标识位数量
    int proSize;//商品数量

    public ProDetailImgAdapter(BaseActivity context, JSONArray list, int imgSize, int proSize) {
        super(context, list);
        this.imgSize = imgSize;
        this.proSize = proSize;
        this.array = list;
    }

    @Override
    public int getCount() {
        // Rows are the images, one header, and the products two to a row, rounded up. With imgSize
        // 3 and proSize 5 this gives 3 + 1 + ceil(2.5) = 7 rows: positions 0 to 2 are images, 3 is
        // the header, and 4 to 6 are product rows.
        int size = imgSize + 1 + (int) Math.ceil((double) proSize / 2);
        return size;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and bound once, with its holder kept in the tag. A recycled row
        // reuses that holder along with whatever visibility and content it last had.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.pro_detail_like_item, null);
            holder = new ViewHolder();
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Positions below imgSize read the same array index directly, so the detail images must
        // fill the front of the array.
        if (position < imgSize) {
            JSONObject object = array.getJSONObject(position);
            // Each branch sets all three sections, since the recycled row may have been showing a
            // different one.
            holder.sdv.setVisibility(View.VISIBLE);
            holder.shop_header_like_tip.setVisibility(View.GONE);
            holder.item1.setVisibility(View.GONE);
            String str = object.getString("img");
            if (!TextUtils.isEmpty(str)) {
                ViewGroup.LayoutParams linearParams = holder.sdv.getLayoutParams();//取图片控件当前的布局参数
                int width = ConfigApplication.getConfigApplication().getWINDOW_W();//获取屏幕宽度
                linearParams.width = width;//宽度铺满屏幕
                // With a 1080-pixel screen width and a "scale" of 1.5, the view becomes 1080 wide
                // and 720 high.
                linearParams.height = (int) (width / object.getFloat("scale"));//按图片宽高比计算高度
                holder.sdv.setLayoutParams(linearParams);
                // The image is requested at 600 pixels wide with the same ratio, 600 by 400 in the
                // example above, whatever the screen width set on the view.
                GlideUtils.loadImageSize(instance, str, holder.sdv, 600, (int) (600 / object.getFloat("scale")));
            }
        } else if (position == imgSize) {
            // The header row at position imgSize reads nothing from the array.
            holder.sdv.setVisibility(View.GONE);
            holder.shop_header_like_tip.setVisibility(View.VISIBLE);
            holder.item1.setVisibility(View.GONE);
        } else {
            holder.sdv.setVisibility(View.GONE);
            holder.shop_header_like_tip.setVisibility(View.GONE);
            holder.item1.setVisibility(View.VISIBLE);
            //每行两个商品，商品从标识位之后开始
            JSONObject object = this.array.getJSONObject(2 * position - imgSize - 1);
            if (object != null) {
                GlideUtils.loadImageSize(instance, object.getString("img"), holder.commodity_img, 300, 300);
                // The listener is replaced on every bind, so a recycled cell opens the product it
                // now shows.
                holder.exhibition_gv_first.setOnClickListener(new ProductDetailOnClickListener(object.getString("pid"),object.getString("act_id")));
                holder.commodity_name.setText(object.getString("name"));
                holder.commodity_describe.setText(object.getString("introduce"));
                holder.commodity_prices.setText("￥" + object.getString("price"));
                holder.commodity_sales.setText("销量：" + object.getString("sold_num"));
                String str = StringUtils.getStr(object.getString("tags"));
                // Badge and rate are made visible again first, because an earlier bind of this
                // recycled row may have hidden them.
                holder.commodity_jiaobiao.setVisibility(View.VISIBLE);
                holder.shop_like_tv_buy_rate.setVisibility(View.VISIBLE);
                // "friend" and "city" show a badge with the shop_rate text, and "free" and "cut"
                // show a badge without it. Any other tag hides the whole badge frame.
                if (str.equals("friend")) {
                    GlideUtils.loadImage(instance, R.mipmap.shop_tag_friend, holder.shop_like_sdv_over);
                    holder.shop_like_tv_buy_rate.setText(object.getString("shop_rate"));
                } else if (str.equals("city")) {
                    GlideUtils.loadImage(instance, R.mipmap.shop_tag_city, holder.shop_like_sdv_over);
                    holder.shop_like_tv_buy_rate.setText(object.getString("shop_rate"));
                } else if (str.equals("free")) {
                    GlideUtils.loadImage(instance, R.mipmap.shop_tag_free_shipping, holder.shop_like_sdv_over);
                    holder.shop_like_tv_buy_rate.setVisibility(View.GONE);
                } else if (str.equals("cut")) {
                    GlideUtils.loadImage(instance, R.mipmap.shop_tag_special, holder.shop_like_sdv_over);
                    holder.shop_like_tv_buy_rate.setVisibility(View.GONE);
                } else {
                    holder.commodity_jiaobiao.setVisibility(View.GONE);
                }
            }
            // This is the right-hand product of the same row. It is handled exactly like the left
            // one, using the fields ending in 2.
            // With an odd number of products the last row has no right-hand one.
            JSONObject objecta = 2 * position - imgSize < array.size() ? this.array.getJSONObject(2 * position - imgSize) : null;
            // INVISIBLE rather than GONE keeps the empty cell's space in the row. A later bind
            // with a product sets the cell back to VISIBLE.
            holder.exhibition_gv_second.setVisibility(objecta == null ? View.INVISIBLE : View.VISIBLE);
            if (objecta != null) {
                holder.exhibition_gv_second.setOnClickListener(new ProductDetailOnClickListener(objecta.getString("pid"),objecta.getString("act_id")));
                GlideUtils.loadImageSize(instance, objecta.getString("img"), holder.commodity_img2, 300, 300);
                holder.commodity_name2.setText(objecta.getString("name"));
                holder.commodity_describe2.setText(objecta.getString("introduce"));
                holder.commodity_prices2.setText("￥" + objecta.getString("price"));
                holder.commodity_sales2.setText("销量：" + objecta.getString("sold_num"));
                String str = StringUtils.getStr(objecta.getString("tags"));
                holder.commodity_jiaobiao2.setVisibility(View.VISIBLE);
                holder.shop_like_tv_buy_rate2.setVisibility(View.VISIBLE);
                if (str.equals("friend")) {
                    GlideUtils.loadImage(instance, R.mipmap.shop_tag_friend, holder.shop_like_sdv_over2);
                    holder.shop_like_tv_buy_rate2.setText(objecta.getString("shop_rate"));
                } else if (str.equals("city")) {
                    GlideUtils.loadImage(instance, R.mipmap.shop_tag_city, holder.shop_like_sdv_over2);
                    holder.shop_like_tv_buy_rate2.setText(objecta.getString("shop_rate"));
                } else if (str.equals("free")) {
                    GlideUtils.loadImage(instance, R.mipmap.shop_tag_free_shipping, holder.shop_like_sdv_over2);
                    holder.shop_like_tv_buy_rate2.setVisibility(View.GONE);
                } else if (str.equals("cut")) {
                    GlideUtils.loadImage(instance, R.mipmap.shop_tag_special, holder.shop_like_sdv_over2);
                    holder.shop_like_tv_buy_rate2.setVisibility(View.GONE);
                } else {
                    holder.commodity_jiaobiao2.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    /**
     * Holds every view of the shared row layout; getView switches between sections by visibility
     * rather than by using separate row types.
     */
    static class ViewHolder {
        @BindView(R.id.my_image_view)
        ImageView sdv;
        @BindView(R.id.shop_header_like_tip)
        LinearLayout shop_header_like_tip;
        @BindView(R.id.item1)
        LinearLayout item1;
        @BindView(R.id.exhibition_gv_first)
        LinearLayout exhibition_gv_first;
        @BindView(R.id.commodity_img)
        ImageView commodity_img;
        @BindView(R.id.commodity_name)
        TextView commodity_name;
        @BindView(R.id.commodity_describe)
        TextView commodity_describe;
        @BindView(R.id.commodity_prices)
        TextView commodity_prices;
        @BindView(R.id.commodity_sales)
        TextView commodity_sales;
        @BindView(R.id.commodity_jiaobiao)
        RelativeLayout commodity_jiaobiao;
        @BindView(R.id.shop_like_sdv_over)
        ImageView shop_like_sdv_over;
        @BindView(R.id.shop_like_tv_buy_rate)
        TextView shop_like_tv_buy_rate;

        @BindView(R.id.exhibition_gv_second)
        LinearLayout exhibition_gv_second;
        @BindView(R.id.commodity_img2)
        ImageView commodity_img2;
        @BindView(R.id.commodity_name2)
        TextView commodity_name2;
        @BindView(R.id.commodity_describe2)
        TextView commodity_describe2;
        @BindView(R.id.commodity_prices2)
        TextView commodity_prices2;
        @BindView(R.id.commodity_sales2)
        TextView commodity_sales2;
        @BindView(R.id.commodity_jiaobiao2)
        RelativeLayout commodity_jiaobiao2;
        @BindView(R.id.shop_like_sdv_over2)
        ImageView shop_like_sdv_over2;
        @BindView(R.id.shop_like_tv_buy_rate2)
        TextView shop_like_tv_buy_rate2;
    }

    /**
     * Each product cell gets its own listener holding that product's pid and act_id. A tap with an
     * empty pid does nothing; otherwise the product detail screen opens from the adapter's
     * activity.
     */
    public class ProductDetailOnClickListener implements View.OnClickListener {

        String pid;
        String act_id;

        public ProductDetailOnClickListener(String pid,String act_id) {
            this.pid = pid;
            this.act_id=act_id;
        }

        @Override
        public void onClick(View v) {
            if (TextUtils.isEmpty(pid)) {
                return;
            }
            ProductDetailActivity.startProductDetail(instance, pid,act_id);
        }
    }
}
