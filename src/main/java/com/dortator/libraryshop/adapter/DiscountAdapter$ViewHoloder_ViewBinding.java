/*
 * Fills the two view fields of a DiscountAdapter.ViewHoloder from a row view and clears them in
 * unbind. Each lookup throws if its id is missing or the view has another type. A second unbind
 * throws because target is already null.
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

public class DiscountAdapter$ViewHoloder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind.
   */
  private DiscountAdapter.ViewHoloder target;

  @UiThread
  public DiscountAdapter$ViewHoloder_ViewBinding(DiscountAdapter.ViewHoloder target, View source) {
    this.target = target;

    target.my_image_view = Utils.findRequiredViewAsType(source, R.id.my_image_view, "field 'my_image_view'", ImageView.class);
    target.discount_item_tv_time = Utils.findRequiredViewAsType(source, R.id.discount_item_tv_time, "field 'discount_item_tv_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscountAdapter.ViewHoloder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.my_image_view = null;
    target.discount_item_tv_time = null;
  }
}
