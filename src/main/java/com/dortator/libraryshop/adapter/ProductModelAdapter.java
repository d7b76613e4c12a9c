/*
 * Binds product maps to list items through BaseQuickAdapter, showing picture, name, price and
 * sales count read from string keys. The first three positions get first, second and third ranking
 * images. Tapping an item's root view opens the product detail screen for its "pid" and "act_id".
 * Because items are recycled, the ranking image is shown or hidden again on every bind.
 */
package com.dortator.libraryshop.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.utils.GlideUtils;
import com.dortator.libraryshop.R;
import com.dortator.libraryshop.activity.ProductDetailActivity;

import java.util.List;
import java.util.Map;

public class ProductModelAdapter extends BaseQuickAdapter<Map<String,String>,BaseViewHolder> {

    /**
     * This activity is the context for image loading and the starting point for the detail screen.
     */
    BaseActivity instance;
    public ProductModelAdapter(BaseActivity instance, int layoutResId, List<Map<String, String>> data) {
        super(layoutResId, data);
        this.instance=instance;
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String,String> item) {
        //显示子item
        helper.getView(R.id.root_product_item).setVisibility(View.VISIBLE);
        //隐藏更多布局
        helper.getView(R.id.index_product_iv_more).setVisibility(View.GONE);
        //商品图片
        String imgUrl=item.get("img");
        // Image loading is skipped when "img" is null or empty.
        if(!TextUtils.isEmpty(imgUrl)){
            ImageView imageView= helper.getView(R.id.index_product_sdv_img);
            GlideUtils.loadImageSize(instance,imgUrl,imageView,300,300);
        }
        //商品名称、价格、销量
        helper.setText(R.id.index_product_tv_name, item.get("name"))
                .setText(R.id.index_product_tv_price, "￥" + item.get("price"))
                .setText(R.id.index_product_tv_sale, "销量" + item.get("sold_num") + "笔");
        //商品跳转
        helper.getView(R.id.root_product_item).setOnClickListener(new ProductDetailOnClickListener(item.get("pid"),item.get("act_id"),helper.getLayoutPosition()));
        //销售排行榜
        ImageView indexProductTvPosition = helper.getView(R.id.index_product_tv_position);
        // Positions 0, 1 and 2 get a ranking image, and position 3 onward hides it. Since the
        // check above passes any value under 3, the default branch is reached only by a negative
        // position.
        if (helper.getAdapterPosition() < 3) {
            indexProductTvPosition.setVisibility(View.VISIBLE);
            switch (helper.getAdapterPosition()) {
                case 0:
                    indexProductTvPosition.setImageResource(R.mipmap.pro_ranking_first);
                    break;
                case 1:
                    indexProductTvPosition.setImageResource(R.mipmap.pro_ranking_second);
                    break;
                case 2:
                    indexProductTvPosition.setImageResource(R.mipmap.pro_ranking_third);
                    break;
                default:
                    break;
            }

        } else {
            indexProductTvPosition.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the pid, act_id and layout position captured at bind time; a tap with an empty pid
     * does nothing.
     */
    public class ProductDetailOnClickListener implements View.OnClickListener {

        String pid;
        String act_id;
        int position;
        public ProductDetailOnClickListener(String pid,String act_id ,int position) {
            this.pid = pid;
            this.act_id=act_id;
            this.position=position;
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
