/*
 * Fills the view fields of a ConfirmOrderAdapter.ViewHolder from an inflated order row and clears
 * them again. The constructor looks up each view by its id in the source view and stores it on the
 * holder. unbind sets the same fields back to null, and it may be called only once for each
 * binding.
 */
package com.dortator.libraryshop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.orange.orangeutils.view.MyListView;
import com.dortator.libraryshop.R;

public class ConfirmOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled; unbind sets it to null, which marks the binding as
   * released.
   */
  private ConfirmOrderAdapter.ViewHolder target;

  @UiThread
  public ConfirmOrderAdapter$ViewHolder_ViewBinding(ConfirmOrderAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view has another type, so the
    // row layout must contain all seven ids.
    target.cofirm_order_product_img = Utils.findRequiredViewAsType(source, R.id.cofirm_order_product_img, "field 'cofirm_order_product_img'", ImageView.class);
    target.confirm_order_product_name = Utils.findRequiredViewAsType(source, R.id.confirm_order_product_name, "field 'confirm_order_product_name'", TextView.class);
    target.confirm_order_product_price = Utils.findRequiredViewAsType(source, R.id.confirm_order_product_price, "field 'confirm_order_product_price'", TextView.class);
    target.cart_confirm_tv_tip = Utils.findRequiredViewAsType(source, R.id.cart_confirm_tv_tip, "field 'cart_confirm_tv_tip'", TextView.class);
    target.cart_confirm_poduct_num = Utils.findRequiredViewAsType(source, R.id.cart_confirm_poduct_num, "field 'cart_confirm_poduct_num'", TextView.class);
    target.confirm_present = Utils.findRequiredViewAsType(source, R.id.confirm_present, "field 'confirm_present'", MyListView.class);
    target.confirmorder_item_divider = Utils.findRequiredView(source, R.id.confirmorder_item_divider, "field 'confirmorder_item_divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmOrderAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cofirm_order_product_img = null;
    target.confirm_order_product_name = null;
    target.confirm_order_product_price = null;
    target.cart_confirm_tv_tip = null;
    target.cart_confirm_poduct_num = null;
    target.confirm_present = null;
    target.confirmorder_item_divider = null;
  }
}
