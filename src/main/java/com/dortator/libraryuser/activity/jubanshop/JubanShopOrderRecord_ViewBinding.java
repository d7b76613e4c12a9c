/*
 * Binds the record activity's RecyclerView from its layout with ButterKnife, using the window's
 * decor view when no root is given, and clears it in unbind.
 */
package com.dortator.libraryuser.activity.jubanshop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortator.libraryuser.R;

public class JubanShopOrderRecord_ViewBinding implements Unbinder {
  private JubanShopOrderRecord target;

  @UiThread
  public JubanShopOrderRecord_ViewBinding(JubanShopOrderRecord target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JubanShopOrderRecord_ViewBinding(JubanShopOrderRecord target, View source) {
    this.target = target;

    target.ry = Utils.findRequiredViewAsType(source, R.id.ry, "field 'ry'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JubanShopOrderRecord target = this.target;
    // The target is nulled before the field, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ry = null;
  }
}
