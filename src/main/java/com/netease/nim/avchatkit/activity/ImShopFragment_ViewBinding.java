/*
 * Looks up the fragment's views in the inflated layout and stores them in its fields, then clears
 * them again. The constructor fills the fields, and unbind nulls them and drops the target, so a
 * binding can be unbound once.
 */
package com.netease.nim.avchatkit.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.nim.avchatkit.R;

/**
 * Binds the product picker's seven views when ButterKnife.bind(this, view) runs in onCreateView.
 */
public class ImShopFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null marks the binding as already cleared.
   */
  private ImShopFragment target;

  @UiThread
  public ImShopFragment_ViewBinding(ImShopFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class, and puts the quoted field name into that error.
    target.closeShopPush = Utils.findRequiredViewAsType(source, R.id.close_shop_push, "field 'closeShopPush'", ImageView.class);
    target.headerShop = Utils.findRequiredViewAsType(source, R.id.header_shop, "field 'headerShop'", LinearLayout.class);
    target.hscrollView = Utils.findRequiredViewAsType(source, R.id.hscrollview, "field 'hscrollView'", LinearLayout.class);
    target.eTextView = Utils.findRequiredViewAsType(source, R.id.eTextView, "field 'eTextView'", EditText.class);
    target.selectClose = Utils.findRequiredViewAsType(source, R.id.select_close, "field 'selectClose'", LinearLayout.class);
    target.sendBtn = Utils.findRequiredViewAsType(source, R.id.send_btn, "field 'sendBtn'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImShopFragment target = this.target;
    // A second unbind throws instead of passing silently, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer holds the fragment.
    this.target = null;

    // Nulling the fields lets the views be collected once the fragment's view is gone, even if the
    // fragment itself lives on.
    target.closeShopPush = null;
    target.headerShop = null;
    target.hscrollView = null;
    target.eTextView = null;
    target.selectClose = null;
    target.sendBtn = null;
    target.listView = null;
  }
}
