/*
 * Binds ProductBean items to product cards in a quick adapter whose layout id is passed in. An
 * item whose pid is "more" turns its card into a single image that opens SmallClassifyActivity.
 * Every other item shows image, name, price and sales count, and opens the product detail screen
 * on tap. After setTag(true), each card also shows its 1-based position.
 */
package com.dortator.libraryshop.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.utils.StringUtils;
import com.dortator.libraryshop.R;
import com.dortator.libraryshop.activity.ProductDetailActivity;
import com.dortator.libraryshop.activity.SmallClassifyActivity;
import com.dortator.libraryshop.bean.ProductBean;

import java.util.List;

public class IndexProductAdapter extends BaseQuickAdapter<ProductBean,BaseViewHolder> {

    BaseActivity instance;
    int classifytype;
    String type;

    public IndexProductAdapter(BaseActivity instance,int layoutResId, List<ProductBean> data,int classifytype, String type) {
        super(layoutResId, data);
        this.instance = instance;
        this.classifytype=classifytype;
        this.type=type;
    }

    /**
     * Read on each bind, so changing it affects only cards bound afterwards.
     */
    boolean isTag;

    public void setTag(boolean isTag) {
        this.isTag = isTag;
    }


    @Override
    protected void convert(BaseViewHolder helper, final ProductBean item) {

        // Each branch sets the visibility of both the card and the more image, because a recycled
        // holder may come from the other kind of item.
        if(StringUtils.getStr(item.getPid()).equals("more")){
            helper.getView(R.id.root_product_item).setVisibility(View.GONE);
            helper.getView(R.id.index_product_iv_more).setVisibility(View.VISIBLE);
            helper.getView(R.id.index_product_iv_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    instance.startActivity(new Intent(instance,SmallClassifyActivity.class));
                }
            });
        } else {
            helper.getView(R.id.root_product_item).setVisibility(View.VISIBLE);
            helper.getView(R.id.index_product_iv_more).setVisibility(View.GONE);
            final String img = item.getImg();
            // An empty image URL skips loading and clears the view, so it keeps no previous image.
            ImageView draweeView = helper.getView(R.id.index_product_sdv_img);
            if(!TextUtils.isEmpty(img)) {
                GlideUtils.loadImageSize(instance, img, draweeView, 300, 300);
            } else {
                draweeView.setImageDrawable(null);
            }
            helper.setText(R.id.index_product_tv_name, item.getName())
                    .setText(R.id.index_product_tv_price, "￥" + item.getPrice())
                    .setText(R.id.index_product_tv_sale, "销量：" + item.getSold_num());

            TextView index_product_tv_position = helper.getView(R.id.index_product_tv_position);

            if(isTag) {
                index_product_tv_position.setVisibility(View.VISIBLE);
                // Example: the card at layout position 0 shows "1", and position 4 shows "5".
                index_product_tv_position.setText("" + (helper.getLayoutPosition() + 1));
            } else {
                index_product_tv_position.setVisibility(View.GONE);
            }

            // The listener keeps the pid and act_id the item had at bind time.
            helper.getView(R.id.root_product_item).setOnClickListener(new ProductDetailOnClickListener(item.getPid(), item.getAct_id(), helper.getLayoutPosition()));
        }
    }

    /**
     * Opens ProductDetailActivity for the pid and act_id it was built with; a null or empty pid
     * makes the tap do nothing.
     */
    public class ProductDetailOnClickListener implements View.OnClickListener {

        String pid;
        String act_id;
        int position;
        public ProductDetailOnClickListener(String pid, String act_id, int position) {
            this.pid = pid;
            this.act_id = act_id;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (TextUtils.isEmpty(pid)) {
                return;
            }

            ProductDetailActivity.startProductDetail(instance, pid, act_id);
        }
    }
}
