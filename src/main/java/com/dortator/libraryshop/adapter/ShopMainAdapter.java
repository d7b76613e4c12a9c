/*
 * Feeds a list screen from one JSONArray holding three kinds of entry: leading titled blocks, each
 * with an advert image and a horizontal product strip, then one header entry, then products shown
 * two per row. indexSize counts the leading blocks, and getCount and getView both use it to map
 * rows to array indices, so it must match the array's layout. getItemViewType picks a kind from
 * the entry's keys, getView inflates or reuses a holder for that kind and fills it, and the two
 * listener classes turn taps into product-detail or routed navigation.
 */
package com.dortator.libraryshop.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.FastBaseAdapter;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.utils.LogUtils;
import com.orange.orangeutils.utils.StringUtils;
import com.dortator.libraryshop.R;
import com.dortator.libraryshop.R2;
import com.dortator.libraryshop.activity.ProductDetailActivity;
import com.dortator.libraryshop.bean.ProductBean;

import java.util.List;

public class ShopMainAdapter extends FastBaseAdapter {

    /**
     * Row kinds returned by getItemViewType; they run from 0 to 2 so they stay below
     * getViewTypeCount, which the list's view recycling requires.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;
    final int TYPE_3 = 2;
    /**
     * Activity used as the context for image loading, the inner adapters and navigation.
     */
    BaseActivity instance;
    /**
     * Number of titled-block entries at the head of array; entry indexSize is expected to be the
     * header, and products follow it.
     */
    int indexSize;
    JSONArray array;


    public ShopMainAdapter(BaseActivity context, JSONArray array, int indexSize) {
        super(context, array);
        this.instance = context;
        this.indexSize = indexSize;
        this.array = array;
    }


    /**
     * Changes the row mapping used by getCount and getView; it takes effect the next time the list
     * asks for rows.
     */
    public void setIndexSize(int indexSize) {
        this.indexSize = indexSize;
    }

    @Override
    public int getCount() {
        //首先如果list个数 == indexsize 则另返回
        if (array.size() == indexSize) {
            return indexSize;
        } else {
            // Products after the header are packed two per row, rounding up, and the + 1 is the
            // header row. Example: 10 entries with indexSize 3 leave 6 products, ceil(3.0) = 3, so
            // 3 + 1 + 3 = 7 rows; with 9 entries, 5 products give ceil(2.5) = 3, again 7 rows.
            int sum = 0;
            int size = array.size() - indexSize - 1;
            double d = (double) size / 2;
            sum = (int) Math.ceil(d);
            return indexSize + 1 + sum;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the entry at the row position itself, not the mapped product index; for a product
        // row this is some product entry used only to pick the kind. Keys are tested in order, so
        // an entry with title wins over like and pid.
        JSONObject object = array.getJSONObject(position);
        if (object != null) {
            if (object.containsKey("title")) {
                return TYPE_1;
            }
            if (object.containsKey("like")) {
                return TYPE_2;
            }
            if (object.containsKey("pid")) {
                return TYPE_3;
            }
        }
        // A null entry, or one with none of the three keys, falls back to the base adapter's type.
        return super.getItemViewType(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;
        ViewHolder3 holder3 = null;
        // A fresh row inflates the layout for its kind and stores the holder as the view's tag; a
        // recycled row reads that tag back, which works only because the list reuses views of the
        // same type.
        if (convertView == null) {
            switch (type) {
                case TYPE_1:
                    convertView = inflater.inflate(R.layout.shope_index_lv_item, null);
                    holder1 = new ViewHolder1();
                    ButterKnife.bind(holder1, convertView);
                    convertView.setTag(holder1);
                    break;
                case TYPE_2:
                    convertView = inflater.inflate(R.layout.shop_main_like_title, null);
                    holder2 = new ViewHolder2();
                    ButterKnife.bind(holder2, convertView);
                    convertView.setTag(holder2);
                    break;
                case TYPE_3:
                    convertView = inflater.inflate(R.layout.shop_main_product, null);
                    holder3 = new ViewHolder3();
                    ButterKnife.bind(holder3, convertView);
                    convertView.setTag(holder3);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_1:
                    holder1 = (ViewHolder1) convertView.getTag();
                    break;
                case TYPE_2:
                    holder2 = (ViewHolder2) convertView.getTag();
                    break;
                case TYPE_3:
                    holder3 = (ViewHolder3) convertView.getTag();
                    break;
            }
        }

        switch (type) {
            case TYPE_1:
                //设置多类型数据
                JSONObject jsonObject = array.getJSONObject(position);
                if (jsonObject != null) {
                    //设置list的title
                    holder1.index_tv_title.setText("一 " + StringUtils.getStr(jsonObject.getString("title")) + " 一");
                    //设置广告图
                    String url = jsonObject.getString("img");
                    if (!TextUtils.isEmpty(url)) {
                        GlideUtils.loadImage(instance, url, holder1.index_sdv_adv);
                    }
                    // The listener is replaced on every bind, so a recycled view opens the url of
                    // its current entry.
                    holder1.index_sdv_adv.setOnClickListener(new AdvOnClickListener(jsonObject.getString("url"), position));
                    //设置主题商品list
                    List<ProductBean> list = JSON.parseArray(jsonObject.getString("product"), ProductBean.class);
                    if (list != null && !list.isEmpty()) {
                        if (position == 0) {//只有第一个title的list加最后一个位置显示查看更多
                            // The marker bean carries only pid "more" and no other data; it
                            // becomes the last item of the list the inner adapter receives.
                            ProductBean productBean = new ProductBean();
                            productBean.setPid("more");
                            list.add(productBean);
                        }
                        // A new inner adapter is built on every bind, receiving this row's
                        // position and a shopmain label alongside the list.
                        IndexProductAdapter adapter = new IndexProductAdapter(instance, R.layout.index_product_lv_item, list, position, "shopmain");


                        if (position == 0) {
                            adapter.setTag(true);
                        }

                        // One span in horizontal orientation lays the products out as a single
                        // scrolling row.
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(instance, 1);
                        gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
                        holder1.index_hlv.setLayoutManager(gridLayoutManager);
                        holder1.index_hlv.setAdapter(adapter);
                    }
                }
                break;

            case TYPE_2:
                // The header row has nothing to fill; its layout is static.
                break;
            case TYPE_3:
                int index;
                //第一个product
                index = position * 2;
                // Only the upper bound is checked; for rows after the header the mapping keeps the
                // index at or above indexSize + 1.
                if (index - indexSize - 1< array.size()&& array.getJSONObject(index - indexSize - 1) != null) {
                    JSONObject temp = array.getJSONObject(index - indexSize - 1);
                    GlideUtils.loadImageSize(instance, temp.getString("img"), holder3.commodity_img, 300, 300);
                    holder3.exhibition_gv_first.setOnClickListener(new ProductDetailOnClickListener(temp.getString("pid"), temp.getString("act_id")));
                    holder3.commodity_name.setText(temp.getString("name"));
                    holder3.commodity_describe.setText(temp.getString("introduce"));
                    holder3.commodity_prices.setText("￥" + temp.getString("price"));
                    holder3.commodity_sales.setText("销量：" + temp.getString("sold_num"));
                    // Badge and rate are made visible again first, because a recycled row may have
                    // had them hidden by an earlier product.
                    holder3.commodity_jiaobiao.setVisibility(View.VISIBLE);
                    holder3.shop_like_tv_buy_rate.setVisibility(View.VISIBLE);
                    String tag = StringUtils.getStr(temp.getString("tags"));
                    // The tag picks the badge: friend and city also show shop_rate, free and cut
                    // hide the rate text, and any other value hides the whole badge.
                    if (tag.equals("friend")) {
                        GlideUtils.loadImage(instance, "res://com.dortator.orange/" + R.mipmap.shop_tag_friend, holder3.shop_like_sdv_over);
                        holder3.shop_like_tv_buy_rate.setText(temp.getString("shop_rate"));
                    } else if (tag.equals("city")) {
                        GlideUtils.loadImage(instance, "res://com.dortator.orange/" + R.mipmap.shop_tag_city, holder3.shop_like_sdv_over);
                        holder3.shop_like_tv_buy_rate.setText(temp.getString("shop_rate"));
                    } else if (tag.equals("free")) {
                        GlideUtils.loadImage(instance, "res://com.dortator.orange/" + R.mipmap.shop_tag_free_shipping, holder3.shop_like_sdv_over);
                        holder3.shop_like_tv_buy_rate.setVisibility(View.GONE);
                    } else if (tag.equals("cut")) {
                        GlideUtils.loadImage(instance, "res://com.dortator.orange/" + R.mipmap.shop_tag_special, holder3.shop_like_sdv_over);
                        holder3.shop_like_tv_buy_rate.setVisibility(View.GONE);
                    } else {
                        holder3.commodity_jiaobiao.setVisibility(View.GONE);
                    }
                }

                //第二个product
                if (index - indexSize < array.size() && array.getJSONObject(index - indexSize) != null) {
                    JSONObject temp = array.getJSONObject(index - indexSize);
                    holder3.exhibition_gv_second.setOnClickListener(new ProductDetailOnClickListener(temp.getString("pid"), temp.getString("act_id")));
                    GlideUtils.loadImageSize(instance, temp.getString("img"), holder3.commodity_img2, 300, 300);
                    holder3.commodity_name2.setText(temp.getString("name"));
                    holder3.commodity_describe2.setText(temp.getString("introduce"));
                    holder3.commodity_prices2.setText("￥" + temp.getString("price"));
                    holder3.commodity_sales2.setText("销量：" + temp.getString("sold_num"));
                    // Restored to visible because a recycled row may still carry the INVISIBLE set
                    // for an odd final row.
                    holder3.exhibition_gv_second.setVisibility(View.VISIBLE);
                    holder3.commodity_jiaobiao2.setVisibility(View.VISIBLE);
                    holder3.shop_like_tv_buy_rate2.setVisibility(View.VISIBLE);

                    String tag = StringUtils.getStr(temp.getString("tags"));
                    if (tag.equals("friend")) {
                        GlideUtils.loadImage(instance, "res://com.dortator.orange/" + R.mipmap.shop_tag_friend, holder3.shop_like_sdv_over2);
                        holder3.shop_like_tv_buy_rate2.setText(temp.getString("shop_rate"));
                    } else if (tag.equals("city")) {
                        GlideUtils.loadImage(instance, "res://com.dortator.orange/" + R.mipmap.shop_tag_city, holder3.shop_like_sdv_over2);
                        holder3.shop_like_tv_buy_rate2.setText(temp.getString("shop_rate"));
                    } else if (tag.equals("free")) {
                        GlideUtils.loadImage(instance, "res://com.dortator.orange/" + R.mipmap.shop_tag_free_shipping, holder3.shop_like_sdv_over2);
                        holder3.shop_like_tv_buy_rate2.setVisibility(View.GONE);
                    } else if (tag.equals("cut")) {
                        GlideUtils.loadImage(instance, "res://com.dortator.orange/" + R.mipmap.shop_tag_special, holder3.shop_like_sdv_over2);
                        holder3.shop_like_tv_buy_rate2.setVisibility(View.GONE);
                    } else {
                        holder3.commodity_jiaobiao2.setVisibility(View.GONE);
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the slot's space in the row's layout.
                    holder3.exhibition_gv_second.setVisibility(View.INVISIBLE);
                }
                break;
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of row kinds so recycled views are handed back only to rows of the
        // same kind.
        return 3;
    }

    /**
     * Opens the product detail screen for one product; pid and act_id are captured at bind time.
     */
    public class ProductDetailOnClickListener implements View.OnClickListener {
        String pid;
        String act_id;

        public ProductDetailOnClickListener(String pid, String act_id) {
            this.pid = pid;
            this.act_id = act_id;
        }

        @Override
        public void onClick(View view) {
            // No pid means no destination, so the tap is ignored; act_id is passed on even when
            // empty.
            if (TextUtils.isEmpty(pid)) {
                return;
            }
            ProductDetailActivity.startProductDetail(instance, pid, act_id);

        }
    }

    /**
     * Routes an advert tap to the path /schame/activity with the url as a string extra, leaving
     * the choice of target screen to the router.
     */
    public class AdvOnClickListener implements View.OnClickListener {
        String url;
        int position;


        public AdvOnClickListener(String url, int position) {
            this.url = url;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // A block with no url makes its advert inert.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            LogUtils.i("------------shopUrl-------------" + url);
            //路由跳转
            ARouter.getInstance().build("/schame/activity")
                    .withString("url", url)
                    .navigation();
        }
    }


    /**
     * Holder for a titled-block row; its fields are package-visible so the matching binding class
     * can assign them.
     */
    static class ViewHolder1 {
        @BindView(R2.id.index_tv_title)
        TextView index_tv_title;
        @BindView(R2.id.index_sdv_adv)
        ImageView index_sdv_adv;
        @BindView(R2.id.index_hlv)
        RecyclerView index_hlv;
    }

    /**
     * Holder for the header row; its one view is bound, but getView sets nothing on it.
     */
    static class ViewHolder2 {
        @BindView(R2.id.shop_header_like_tip)
        LinearLayout shop_header_like_tip;
    }

    /**
     * Holder for a product row, with a left set of views and a right set suffixed 2 that getView
     * fills from consecutive entries.
     */
    static class ViewHolder3 {
        @BindView(R2.id.exhibition_gv_first)
        LinearLayout exhibition_gv_first;
        @BindView(R2.id.commodity_img)
        ImageView commodity_img;
        @BindView(R2.id.commodity_name)
        TextView commodity_name;
        @BindView(R2.id.commodity_describe)
        TextView commodity_describe;
        @BindView(R2.id.commodity_prices)
        TextView commodity_prices;
        @BindView(R2.id.commodity_sales)
        TextView commodity_sales;
        @BindView(R2.id.commodity_jiaobiao)
        RelativeLayout commodity_jiaobiao;
        @BindView(R2.id.shop_like_sdv_over)
        ImageView shop_like_sdv_over;
        @BindView(R2.id.shop_like_tv_buy_rate)
        TextView shop_like_tv_buy_rate;
        @BindView(R2.id.exhibition_gv_second)
        LinearLayout exhibition_gv_second;
        @BindView(R2.id.commodity_img2)
        ImageView commodity_img2;
        @BindView(R2.id.commodity_name2)
        TextView commodity_name2;
        @BindView(R2.id.commodity_describe2)
        TextView commodity_describe2;
        @BindView(R2.id.commodity_prices2)
        TextView commodity_prices2;
        @BindView(R2.id.commodity_sales2)
        TextView commodity_sales2;
        @BindView(R2.id.commodity_jiaobiao2)
        RelativeLayout commodity_jiaobiao2;
        @BindView(R2.id.shop_like_sdv_over2)
        ImageView shop_like_sdv_over2;
        @BindView(R2.id.shop_like_tv_buy_rate2)
        TextView shop_like_tv_buy_rate2;
    }
}
