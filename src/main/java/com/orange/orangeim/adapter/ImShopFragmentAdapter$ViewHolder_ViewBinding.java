/*
 * Wires an ImShopFragmentAdapter.ViewHolder to an item_im_shop row. The constructor resolves the
 * product image, the name, and two price rows, each with its container and text, by id and stores
 * them on the holder. unbind nulls the same six fields and rejects a second call. The ids come
 * from the avchatkit module's R class, the same one the adapter uses.
 */
package com.orange.orangeim.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.nim.avchatkit.R;

/**
 * Keeps the holder until unbind. A null value means the binding has already been released.
 */
public class ImShopFragmentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ImShopFragmentAdapter.ViewHolder target;

  @UiThread
  public ImShopFragmentAdapter$ViewHolder_ViewBinding(ImShopFragmentAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the view is missing or of another
    // type. A layout change that drops one of these ids breaks binding at inflate time.
    target.productImg = Utils.findRequiredViewAsType(source, R.id.productImg, "field 'productImg'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.productName, "field 'productName'", TextView.class);
    target.productHuiyuanPriceLL = Utils.findRequiredViewAsType(source, R.id.productHuiyuanPriceLL, "field 'productHuiyuanPriceLL'", LinearLayout.class);
    target.productHuiyuanPrice = Utils.findRequiredViewAsType(source, R.id.productHuiyuanPrice, "field 'productHuiyuanPrice'", TextView.class);
    target.productFeiHuiyuanPriceLL = Utils.findRequiredViewAsType(source, R.id.productFeiHuiyuanPriceLL, "field 'productFeiHuiyuanPriceLL'", LinearLayout.class);
    target.productFeiHuiyuanPrice = Utils.findRequiredViewAsType(source, R.id.productFeiHuiyuanPrice, "field 'productFeiHuiyuanPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImShopFragmentAdapter.ViewHolder target = this.target;
    // Clearing target before nulling the fields makes any later unbind call throw instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productImg = null;
    target.productName = null;
    target.productHuiyuanPriceLL = null;
    target.productHuiyuanPrice = null;
    target.productFeiHuiyuanPriceLL = null;
    target.productFeiHuiyuanPrice = null;
  }
}
