/*
 * Looks up every view of a product detail list row in a root view and stores it in a
 * ProDetailImgAdapter.ViewHolder, then clears them all again on unbind. One row layout holds three
 * sections that the adapter switches between. These are a full-width image, a header block, and a
 * container with a left and a right product cell. Both cells have the same set of picture, text
 * and badge views. The constructor must run first, and unbind works only once.
 */
package com.dortator.libraryshop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortator.libraryshop.R;

public class ProDetailImgAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProDetailImgAdapter.ViewHolder target;

  @UiThread
  public ProDetailImgAdapter$ViewHolder_ViewBinding(ProDetailImgAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The field sdv is filled from the id my_image_view; the quoted text names the field in the
    // error raised when source lacks the id or holds a view of another type.
    target.sdv = Utils.findRequiredViewAsType(source, R.id.my_image_view, "field 'sdv'", ImageView.class);
    // These are the header block and the product row container; the adapter shows one section per
    // row and hides the others.
    target.shop_header_like_tip = Utils.findRequiredViewAsType(source, R.id.shop_header_like_tip, "field 'shop_header_like_tip'", LinearLayout.class);
    target.item1 = Utils.findRequiredViewAsType(source, R.id.item1, "field 'item1'", LinearLayout.class);
    // These are the views of the left product cell: container, picture, name, description, price,
    // sales count, badge frame, badge image and rate text.
    target.exhibition_gv_first = Utils.findRequiredViewAsType(source, R.id.exhibition_gv_first, "field 'exhibition_gv_first'", LinearLayout.class);
    target.commodity_img = Utils.findRequiredViewAsType(source, R.id.commodity_img, "field 'commodity_img'", ImageView.class);
    target.commodity_name = Utils.findRequiredViewAsType(source, R.id.commodity_name, "field 'commodity_name'", TextView.class);
    target.commodity_describe = Utils.findRequiredViewAsType(source, R.id.commodity_describe, "field 'commodity_describe'", TextView.class);
    target.commodity_prices = Utils.findRequiredViewAsType(source, R.id.commodity_prices, "field 'commodity_prices'", TextView.class);
    target.commodity_sales = Utils.findRequiredViewAsType(source, R.id.commodity_sales, "field 'commodity_sales'", TextView.class);
    target.commodity_jiaobiao = Utils.findRequiredViewAsType(source, R.id.commodity_jiaobiao, "field 'commodity_jiaobiao'", RelativeLayout.class);
    target.shop_like_sdv_over = Utils.findRequiredViewAsType(source, R.id.shop_like_sdv_over, "field 'shop_like_sdv_over'", ImageView.class);
    target.shop_like_tv_buy_rate = Utils.findRequiredViewAsType(source, R.id.shop_like_tv_buy_rate, "field 'shop_like_tv_buy_rate'", TextView.class);
    // These are the views of the right product cell, matching the left ones one for one, with
    // names ending in 2.
    target.exhibition_gv_second = Utils.findRequiredViewAsType(source, R.id.exhibition_gv_second, "field 'exhibition_gv_second'", LinearLayout.class);
    target.commodity_img2 = Utils.findRequiredViewAsType(source, R.id.commodity_img2, "field 'commodity_img2'", ImageView.class);
    target.commodity_name2 = Utils.findRequiredViewAsType(source, R.id.commodity_name2, "field 'commodity_name2'", TextView.class);
    target.commodity_describe2 = Utils.findRequiredViewAsType(source, R.id.commodity_describe2, "field 'commodity_describe2'", TextView.class);
    target.commodity_prices2 = Utils.findRequiredViewAsType(source, R.id.commodity_prices2, "field 'commodity_prices2'", TextView.class);
    target.commodity_sales2 = Utils.findRequiredViewAsType(source, R.id.commodity_sales2, "field 'commodity_sales2'", TextView.class);
    target.commodity_jiaobiao2 = Utils.findRequiredViewAsType(source, R.id.commodity_jiaobiao2, "field 'commodity_jiaobiao2'", RelativeLayout.class);
    target.shop_like_sdv_over2 = Utils.findRequiredViewAsType(source, R.id.shop_like_sdv_over2, "field 'shop_like_sdv_over2'", ImageView.class);
    target.shop_like_tv_buy_rate2 = Utils.findRequiredViewAsType(source, R.id.shop_like_tv_buy_rate2, "field 'shop_like_tv_buy_rate2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProDetailImgAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so calling it again throws here instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor is nulled below, so a view added to the constructor also
    // needs its own line in this list.
    target.sdv = null;
    target.shop_header_like_tip = null;
    target.item1 = null;
    target.exhibition_gv_first = null;
    target.commodity_img = null;
    target.commodity_name = null;
    target.commodity_describe = null;
    target.commodity_prices = null;
    target.commodity_sales = null;
    target.commodity_jiaobiao = null;
    target.shop_like_sdv_over = null;
    target.shop_like_tv_buy_rate = null;
    target.exhibition_gv_second = null;
    target.commodity_img2 = null;
    target.commodity_name2 = null;
    target.commodity_describe2 = null;
    target.commodity_prices2 = null;
    target.commodity_sales2 = null;
    target.commodity_jiaobiao2 = null;
    target.shop_like_sdv_over2 = null;
    target.shop_like_tv_buy_rate2 = null;
  }
}
