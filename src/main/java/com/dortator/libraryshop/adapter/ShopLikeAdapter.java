/*
 * Binds ShopLikeBean items into product cards for a BaseQuickAdapter list, filling the image,
 * name, description, price, sales count and a tag badge, and opens the product detail screen when
 * a card is tapped. The parity of each card's layout position decides whether its left or right
 * divider shows, and the normal flag flips that pattern. An optional CallBack fires whenever the
 * card at layout position 1 is bound. setNormal and setCallBack only affect cards bound after they
 * are called.
 */
package com.dortator.libraryshop.adapter;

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
import com.dortator.libraryshop.bean.ShopLikeBean;

import java.util.List;

public class ShopLikeAdapter extends BaseQuickAdapter<ShopLikeBean, BaseViewHolder> {

    /**
     * The activity serves as the Glide context for every image load and as the context for
     * starting the detail screen.
     */
    BaseActivity instance;
    List<ShopLikeBean> data;
    /**
     * False by default, so even positions show the left divider; true swaps this so even positions
     * show the right divider.
     */
    boolean normal = false;
    CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 普通样式
     *
     * @param normal
     */
    public void setNormal(boolean normal) {
        this.normal = normal;
    }

    public ShopLikeAdapter(BaseActivity activity, int layoutResId, List<ShopLikeBean> data) {
        super(layoutResId, data);
        instance = activity;
        this.data = data;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ShopLikeBean bean) {
        // This runs on every bind of position 1, including rebinds while scrolling, so the
        // callback can fire more than once.
        if (null != callBack && helper.getLayoutPosition() == 1)
            callBack.callback();
        // 左侧分隔线
        final View view1 = helper.getView(R.id.shop_like_divider_left);
        // 右侧分隔线
        final View view2 = helper.getView(R.id.shop_like_divider_right);
        // Example: with normal false, position 2 shows the left divider and position 3 shows the
        // right one; with normal true, the two are reversed.
        if (normal) {
            if (helper.getLayoutPosition() % 2 == 0) {
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.VISIBLE);
            } else {
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.GONE);
            }
        } else {
            if (helper.getLayoutPosition() % 2 == 0) {
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.GONE);
            } else {
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.VISIBLE);
            }
        }

        String img = bean.getImg();
        // An image is requested at 300 by 300 only when a URL is present.
        if (!TextUtils.isEmpty(img)) {
            ImageView imageView = helper.getView(R.id.shop_like_sdv_img);
            GlideUtils.loadImageSize(instance, img, imageView, 300, 300);
        }
        helper.setText(R.id.shop_like_tv_name, bean.getName());
        String introduce = bean.getIntroduce();
        TextView textView = helper.getView(R.id.shop_like_tv_des);
        if (TextUtils.isEmpty(introduce)) {
            // INVISIBLE rather than GONE keeps the description's space, so cards with and without
            // it keep the same layout.
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            helper.setText(R.id.shop_like_tv_des, introduce);
        }
        helper.setText(R.id.shop_like_tv_price, "￥" + StringUtils.getStr(bean.getPrice()))
                .setText(R.id.shop_like_tv_sale, "销量：" + StringUtils.getStr(bean.getSold_num()));

        String tags = bean.getTags();
        TextView textView1 = helper.getView(R.id.shop_like_tv_buy_rate);
        ImageView imageView1 = helper.getView(R.id.shop_like_sdv_over);
        // The rate text is hidden first on every bind because views are recycled, and only the
        // friend and city tags show it again.
        textView1.setVisibility(View.GONE);
        if (TextUtils.isEmpty(tags)) {
            imageView1.setVisibility(View.GONE);
        } else {
            imageView1.setVisibility(View.VISIBLE);

            // Friend and city show their badge plus the shop rate followed by the purchase suffix;
            // free and cut show a badge only; any other non-empty tag leaves the badge view
            // visible without loading a new image.
            if (tags.equals("friend")) {
                textView1.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(instance, R.mipmap.shop_tag_friend, imageView1);
                textView1.setText(StringUtils.getStr(bean.getShop_rate()) + "购买");
            } else if (tags.equals("city")) {
                textView1.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(instance, R.mipmap.shop_tag_city, imageView1);
                textView1.setText(StringUtils.getStr(bean.getShop_rate()) + "购买");
            } else if (tags.equals("free")) {
                GlideUtils.loadImage(instance, R.mipmap.shop_tag_free_shipping, imageView1);
            } else if (tags.equals("cut")) {
                GlideUtils.loadImage(instance, R.mipmap.shop_tag_special, imageView1);
            }
        }

        // A new listener is made on each bind, so it always holds this item's pid and act_id.
        helper.getView(R.id.root_shop_like).setOnClickListener(new ProductDetailOnClickListener(bean.getPid(), bean.getAct_id()));
    }

    public class ProductDetailOnClickListener implements View.OnClickListener {
        String pid;
        String act_id;

        public ProductDetailOnClickListener(String pid, String act_id) {
            this.pid = pid;
            this.act_id = act_id;
        }

        @Override
        public void onClick(View view) {
            // A null or empty pid makes the tap do nothing.
            if (TextUtils.isEmpty(pid)) {
                return;
            }
            ProductDetailActivity.startProductDetail(instance, pid, act_id);
        }
    }

    /**
     * Implemented by the adapter's owner to react when the card at layout position 1 is bound.
     */
    public interface CallBack {
        void callback();
    }
}
