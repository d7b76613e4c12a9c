/*
 * Binds the product activity's list, price, buy button and alert views from its layout with
 * ButterKnife, searching the window's decor view when no root is given, and nulls them in unbind.
 */
package com.dortator.libraryuser.activity.jubanshop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortator.libraryuser.R;

public class JubanShopProduct_ViewBinding implements Unbinder {
  private JubanShopProduct target;

  @UiThread
  public JubanShopProduct_ViewBinding(JubanShopProduct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JubanShopProduct_ViewBinding(JubanShopProduct target, View source) {
    this.target = target;

    // A missing id or a view of another type makes these lookups throw, so the layout must provide
    // all five.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.buy = Utils.findRequiredViewAsType(source, R.id.buy, "field 'buy'", Button.class);
    target.alertWindows = Utils.findRequiredViewAsType(source, R.id.alert_windows, "field 'alertWindows'", LinearLayout.class);
    target.alertBtn = Utils.findRequiredViewAsType(source, R.id.alert_btn, "field 'alertBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JubanShopProduct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind throws at the check above.
    this.target = null;

    target.rv = null;
    target.price = null;
    target.buy = null;
    target.alertWindows = null;
    target.alertBtn = null;
  }
}
