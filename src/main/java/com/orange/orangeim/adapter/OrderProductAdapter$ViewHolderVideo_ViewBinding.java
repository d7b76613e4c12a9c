/*
 * Wires an OrderProductAdapter.ViewHolderVideo to an item_im_order_product row. The constructor
 * assigns the image, name, price and quantity views by id. unbind nulls them once and throws if
 * called again.
 */
package com.orange.orangeim.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.orange.orangeim.R;

public class OrderProductAdapter$ViewHolderVideo_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the single allowed unbind call.
   */
  private OrderProductAdapter.ViewHolderVideo target;

  @UiThread
  public OrderProductAdapter$ViewHolderVideo_ViewBinding(OrderProductAdapter.ViewHolderVideo target,
      View source) {
    this.target = target;

    // The image view is required: if order_product_sdv is missing or is not an ImageView, the
    // lookup throws with the field name in its message.
    target.orderProductSdv = Utils.findRequiredViewAsType(source, R.id.order_product_sdv, "field 'orderProductSdv'", ImageView.class);
    target.orderProductName = Utils.findRequiredViewAsType(source, R.id.order_product_name, "field 'orderProductName'", TextView.class);
    target.orderProductPrice = Utils.findRequiredViewAsType(source, R.id.order_product_price, "field 'orderProductPrice'", TextView.class);
    target.orderProductNum = Utils.findRequiredViewAsType(source, R.id.order_product_num, "field 'orderProductNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderProductAdapter.ViewHolderVideo target = this.target;
    // Guards against double release. Once target is cleared, any repeat call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderProductSdv = null;
    target.orderProductName = null;
    target.orderProductPrice = null;
    target.orderProductNum = null;
  }
}
