/*
 * Copies the three views of a delivery list row from a root view into an
 * OrderDeliveryAdapter.ViewHolder, and clears them again in unbind. The constructor does all
 * lookups at once, so the row layout must hold each id with the listed view type. unbind releases
 * the views and works only once per binding.
 */
package com.dortator.libraryshop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortator.libraryshop.R;

public class OrderDeliveryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderDeliveryAdapter.ViewHolder target;

  @UiThread
  public OrderDeliveryAdapter$ViewHolder_ViewBinding(OrderDeliveryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.delivery_item_title = Utils.findRequiredViewAsType(source, R.id.delivery_item_title, "field 'delivery_item_title'", TextView.class);
    target.delivery_item_select = Utils.findRequiredViewAsType(source, R.id.delivery_item_select, "field 'delivery_item_select'", ImageView.class);
    target.delivery_item_tip = Utils.findRequiredViewAsType(source, R.id.delivery_item_tip, "field 'delivery_item_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDeliveryAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so a second call ends here with an exception instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.delivery_item_title = null;
    target.delivery_item_select = null;
    target.delivery_item_tip = null;
  }
}
