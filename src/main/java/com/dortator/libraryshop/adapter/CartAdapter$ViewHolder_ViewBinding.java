/*
 * Binds the fields of a cart row's ViewHolder to the child views of an inflated row layout, and
 * releases them again. The constructor looks up each field's view by resource ID through
 * ButterKnife's Utils, which throws if a required view is absent or has the wrong type. unbind()
 * clears the stored holder first and then nulls every field, so each binding can be released once.
 * CartAdapter creates one binding per new row through ButterKnife.bind.
 */
package com.dortator.libraryshop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.orange.orangeutils.view.MyListView;
import com.dortator.libraryshop.R;

public class CartAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; null once unbind() has run, which is how a repeated
   * unbind is detected.
   */
  private CartAdapter.ViewHolder target;

  @UiThread
  public CartAdapter$ViewHolder_ViewBinding(CartAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted field description is only used in the exception message when the lookup fails.
    target.textView3_name = Utils.findRequiredViewAsType(source, R.id.car_listview_item_name_textView3, "field 'textView3_name'", TextView.class);
    target.textView4_money = Utils.findRequiredViewAsType(source, R.id.car_listview_item_textView4_money, "field 'textView4_money'", TextView.class);
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.carhave_listview_item_textView2_select, "field 'iv_select'", ImageView.class);
    target.textView5_count = Utils.findRequiredViewAsType(source, R.id.cart_tv_count, "field 'textView5_count'", TextView.class);
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.carhava_listview_item_imageView1, "field 'imageView1'", ImageView.class);
    target.imageView_subtract = Utils.findRequiredViewAsType(source, R.id.carhava_imageView1_subtract, "field 'imageView_subtract'", ImageView.class);
    target.imageView_add = Utils.findRequiredViewAsType(source, R.id.carhava_imageView2_add, "field 'imageView_add'", ImageView.class);
    target.cart_activity_tip = Utils.findRequiredViewAsType(source, R.id.cart_activity_tip, "field 'cart_activity_tip'", TextView.class);
    target.cart_activity_content = Utils.findRequiredViewAsType(source, R.id.cart_activity_content, "field 'cart_activity_content'", TextView.class);
    target.cart_activity_ll = Utils.findRequiredViewAsType(source, R.id.cart_activity_ll, "field 'cart_activity_ll'", LinearLayout.class);
    target.cart_tv_status = Utils.findRequiredViewAsType(source, R.id.cart_tv_status, "field 'cart_tv_status'", TextView.class);
    target.cart_item_present = Utils.findRequiredViewAsType(source, R.id.cart_item_present, "field 'cart_item_present'", MyListView.class);
    // The divider is bound as a plain View, so no type check or cast is applied.
    target.cart_item_divider = Utils.findRequiredView(source, R.id.cart_item_divider, "field 'cart_item_divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CartAdapter.ViewHolder target = this.target;
    // A second unbind on the same binding lands here, because the line below clears the stored
    // holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView3_name = null;
    target.textView4_money = null;
    target.iv_select = null;
    target.textView5_count = null;
    target.imageView1 = null;
    target.imageView_subtract = null;
    target.imageView_add = null;
    target.cart_activity_tip = null;
    target.cart_activity_content = null;
    target.cart_activity_ll = null;
    target.cart_tv_status = null;
    target.cart_item_present = null;
    target.cart_item_divider = null;
  }
}
