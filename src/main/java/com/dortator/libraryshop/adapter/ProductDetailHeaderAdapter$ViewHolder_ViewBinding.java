/*
 * Connects a ProductDetailHeaderAdapter.ViewHolder to the views of one inflated header layout, and
 * later detaches it again. The constructor looks up each view by id under the given root and
 * stores it in the holder field of the same name. unbind clears the same set of fields. The stored
 * target is the state both steps share, so the calls must come in that order and unbind can run
 * only once.
 */
package com.dortator.libraryshop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.orange.orangeutils.utils.SampleCoverVideo;
import com.dortator.libraryshop.R;

/**
 * ButterKnife.bind(viewHolder, convertView) in the adapter reaches this class through its name,
 * the holder's class name plus _ViewBinding. As an Unbinder, it can later release every field it
 * filled.
 */
public class ProductDetailHeaderAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. The constructor sets it and unbind clears it to null, which unbind
   * also uses as its already-unbound marker.
   */
  private ProductDetailHeaderAdapter.ViewHolder target;

  /**
   * Runs on the UI thread because it reads from the view tree. Each lookup searches source and its
   * descendants for the id. A view that is absent or of another class throws IllegalStateException
   * naming the field from the description string, so the layout must contain every id below.
   */
  @UiThread
  public ProductDetailHeaderAdapter$ViewHolder_ViewBinding(ProductDetailHeaderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each line pairs one layout id with one holder field and casts the view to the field's widget
    // type. The assignments are independent, but if one lookup throws, the fields above it stay
    // assigned.
    target.btn_video = Utils.findRequiredViewAsType(source, R.id.btn_video, "field 'btn_video'", Button.class);
    target.btn_img = Utils.findRequiredViewAsType(source, R.id.btn_img, "field 'btn_img'", Button.class);
    target.pro_detail_header_container = Utils.findRequiredViewAsType(source, R.id.pro_detail_header_container, "field 'pro_detail_header_container'", RelativeLayout.class);
    // The view with this id must be a SampleCoverVideo or a subclass, or the typed lookup fails.
    target.mGsyVideoPlayer = Utils.findRequiredViewAsType(source, R.id.mGsyVideoPlayer, "field 'mGsyVideoPlayer'", SampleCoverVideo.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.pro_detail_seckill = Utils.findRequiredViewAsType(source, R.id.pro_detail_seckill, "field 'pro_detail_seckill'", LinearLayout.class);
    // The lookup without a type returns a plain View. The adapter only changes this view's layout
    // width, so a narrower type is not needed.
    target.pro_detail_seckill_bar = Utils.findRequiredView(source, R.id.pro_detail_seckill_bar, "field 'pro_detail_seckill_bar'");
    target.pro_detail_seckill_sell_out = Utils.findRequiredViewAsType(source, R.id.pro_detail_seckill_sell_out, "field 'pro_detail_seckill_sell_out'", TextView.class);
    target.pro_detail_seckill_shop_rate = Utils.findRequiredViewAsType(source, R.id.pro_detail_seckill_shop_rate, "field 'pro_detail_seckill_shop_rate'", TextView.class);
    target.pro_detail_seckill_status = Utils.findRequiredViewAsType(source, R.id.pro_detail_seckill_status, "field 'pro_detail_seckill_status'", TextView.class);
    target.countdownView_seckill = Utils.findRequiredViewAsType(source, R.id.countdownView_seckill, "field 'countdownView_seckill'", CountdownView.class);
    target.pro_detail_name = Utils.findRequiredViewAsType(source, R.id.pro_detail_name, "field 'pro_detail_name'", TextView.class);
    target.pro_detail_des = Utils.findRequiredViewAsType(source, R.id.pro_detail_des, "field 'pro_detail_des'", TextView.class);
    target.pro_detail_money_tags = Utils.findRequiredViewAsType(source, R.id.pro_detail_money_tags, "field 'pro_detail_money_tags'", TextView.class);
    target.pro_detail_up = Utils.findRequiredViewAsType(source, R.id.pro_detail_up, "field 'pro_detail_up'", TextView.class);
    target.pro_detail_down = Utils.findRequiredViewAsType(source, R.id.pro_detail_down, "field 'pro_detail_down'", TextView.class);
    target.pro_detail_sale_num = Utils.findRequiredViewAsType(source, R.id.pro_detail_sale_num, "field 'pro_detail_sale_num'", TextView.class);
    target.pro_detail_act = Utils.findRequiredViewAsType(source, R.id.pro_detail_act, "field 'pro_detail_act'", LinearLayout.class);
    target.pro_detaili_act_name = Utils.findRequiredViewAsType(source, R.id.pro_detaili_act_name, "field 'pro_detaili_act_name'", TextView.class);
    target.pro_detaili_act_des = Utils.findRequiredViewAsType(source, R.id.pro_detaili_act_des, "field 'pro_detaili_act_des'", TextView.class);
    target.pro_comment_header_ll_num = Utils.findRequiredViewAsType(source, R.id.pro_comment_header_ll_num, "field 'pro_comment_header_ll_num'", LinearLayout.class);
    target.pro_detail_header_lv = Utils.findRequiredViewAsType(source, R.id.pro_detail_header_lv, "field 'pro_detail_header_lv'", RecyclerView.class);
    target.pro_comment_header_tv_num = Utils.findRequiredViewAsType(source, R.id.pro_comment_header_tv_num, "field 'pro_comment_header_tv_num'", TextView.class);
    target.pro_comment_header_level = Utils.findRequiredViewAsType(source, R.id.pro_comment_header_level, "field 'pro_comment_header_level'", LinearLayout.class);
    target.pro_comment_header_grade = Utils.findRequiredViewAsType(source, R.id.pro_comment_header_grade, "field 'pro_comment_header_grade'", TextView.class);
    target.look_tv_comment = Utils.findRequiredViewAsType(source, R.id.look_tv_comment, "field 'look_tv_comment'", TextView.class);
    target.look_rl_comment = Utils.findRequiredViewAsType(source, R.id.look_rl_comment, "field 'look_rl_comment'", RelativeLayout.class);
    target.shop_price_x = Utils.findRequiredViewAsType(source, R.id.shop_price_x, "field 'shop_price_x'", TextView.class);
    target.pro_detail_money_tv = Utils.findRequiredViewAsType(source, R.id.pro_detail_money_tv, "field 'pro_detail_money_tv'", TextView.class);
    target.brand_container = Utils.findRequiredViewAsType(source, R.id.brand_container, "field 'brand_container'", LinearLayout.class);
    target.iv_brand_img = Utils.findRequiredViewAsType(source, R.id.iv_brand_img, "field 'iv_brand_img'", ImageView.class);
    target.tv_brand_name = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tv_brand_name'", TextView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.discount_container = Utils.findRequiredViewAsType(source, R.id.discount_container, "field 'discount_container'", LinearLayout.class);
    target.discount_first = Utils.findRequiredViewAsType(source, R.id.discount_first, "field 'discount_first'", LinearLayout.class);
    target.discount_second = Utils.findRequiredViewAsType(source, R.id.discount_second, "field 'discount_second'", LinearLayout.class);
    target.discount_third = Utils.findRequiredViewAsType(source, R.id.discount_third, "field 'discount_third'", LinearLayout.class);
    target.discount_four = Utils.findRequiredViewAsType(source, R.id.discount_four, "field 'discount_four'", TextView.class);
    target.discount_first_tv = Utils.findRequiredViewAsType(source, R.id.discount_first_tv, "field 'discount_first_tv'", TextView.class);
    target.discount_second_tv = Utils.findRequiredViewAsType(source, R.id.discount_second_tv, "field 'discount_second_tv'", TextView.class);
    target.discount_third_tv = Utils.findRequiredViewAsType(source, R.id.discount_third_tv, "field 'discount_third_tv'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
    target.productViewPager = Utils.findRequiredViewAsType(source, R.id.productViewPager, "field 'productViewPager'", ViewPager.class);
    target.indicator_container = Utils.findRequiredViewAsType(source, R.id.indicator_container, "field 'indicator_container'", LinearLayout.class);
    // The same untyped lookup serves the three fields from here on. The adapter only shows or
    // hides them or gives them a click listener.
    target.video_or_img = Utils.findRequiredView(source, R.id.video_or_img, "field 'video_or_img'");
    target.coupon_view = Utils.findRequiredView(source, R.id.coupon_view, "field 'coupon_view'");
    target.view_img_container = Utils.findRequiredView(source, R.id.view_img_container, "field 'view_img_container'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailHeaderAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding forgets the holder first, while the local copy keeps it reachable for the resets
    // below.
    this.target = null;

    // Every field the constructor assigned is set back to null here. A field added to one list
    // must also be added to the other, or it keeps pointing at the old view after unbind.
    target.btn_video = null;
    target.btn_img = null;
    target.pro_detail_header_container = null;
    target.mGsyVideoPlayer = null;
    target.mViewPager = null;
    target.tv_count = null;
    target.pro_detail_seckill = null;
    target.pro_detail_seckill_bar = null;
    target.pro_detail_seckill_sell_out = null;
    target.pro_detail_seckill_shop_rate = null;
    target.pro_detail_seckill_status = null;
    target.countdownView_seckill = null;
    target.pro_detail_name = null;
    target.pro_detail_des = null;
    target.pro_detail_money_tags = null;
    target.pro_detail_up = null;
    target.pro_detail_down = null;
    target.pro_detail_sale_num = null;
    target.pro_detail_act = null;
    target.pro_detaili_act_name = null;
    target.pro_detaili_act_des = null;
    target.pro_comment_header_ll_num = null;
    target.pro_detail_header_lv = null;
    target.pro_comment_header_tv_num = null;
    target.pro_comment_header_level = null;
    target.pro_comment_header_grade = null;
    target.look_tv_comment = null;
    target.look_rl_comment = null;
    target.shop_price_x = null;
    target.pro_detail_money_tv = null;
    target.brand_container = null;
    target.iv_brand_img = null;
    target.tv_brand_name = null;
    target.iv_share = null;
    target.discount_container = null;
    target.discount_first = null;
    target.discount_second = null;
    target.discount_third = null;
    target.discount_four = null;
    target.discount_first_tv = null;
    target.discount_second_tv = null;
    target.discount_third_tv = null;
    target.mTabLayout = null;
    target.productViewPager = null;
    target.indicator_container = null;
    target.video_or_img = null;
    target.coupon_view = null;
    target.view_img_container = null;
  }
}
