/*
 * Looks up the single header container of the header row holder on construction and nulls it on
 * unbind; a second unbind throws because the first one clears the holder reference.
 */
package com.dortator.libraryshop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortator.libraryshop.R;

public class ShopMainAdapter$ViewHolder2_ViewBinding implements Unbinder {
  private ShopMainAdapter.ViewHolder2 target;

  @UiThread
  public ShopMainAdapter$ViewHolder2_ViewBinding(ShopMainAdapter.ViewHolder2 target, View source) {
    this.target = target;

    // Fails with an exception if the inflated layout lacks this id or the view found there is not
    // a LinearLayout.
    target.shop_header_like_tip = Utils.findRequiredViewAsType(source, R.id.shop_header_like_tip, "field 'shop_header_like_tip'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopMainAdapter.ViewHolder2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shop_header_like_tip = null;
  }
}
