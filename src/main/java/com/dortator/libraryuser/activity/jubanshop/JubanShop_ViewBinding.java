/*
 * Binds the JubanShop screen's eight views into its fields and clears them again, following Butter
 * Knife's Unbinder contract. The one-argument constructor searches the window's decor view, and
 * the two-argument one searches any root view given to it. Each lookup throws if the id is not
 * found or the view is not of the expected class. unbind nulls every field and may run only once
 * per binding.
 */
package com.dortator.libraryuser.activity.jubanshop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.orange.orangeutils.view.TopView;
import com.dortator.libraryuser.R;

public class JubanShop_ViewBinding implements Unbinder {
  private JubanShop target;

  @UiThread
  public JubanShop_ViewBinding(JubanShop target) {
    // The decor view covers the whole window, so the activity's content must already be set before
    // this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JubanShop_ViewBinding(JubanShop target, View source) {
    this.target = target;

    // The description string names the field, so a failed lookup reports which binding is missing.
    target.jubanShopTop = Utils.findRequiredViewAsType(source, R.id.juban_shop_top, "field 'jubanShopTop'", TopView.class);
    target.jubanStrategy = Utils.findRequiredViewAsType(source, R.id.juban_strategy, "field 'jubanStrategy'", LinearLayout.class);
    target.rules = Utils.findRequiredViewAsType(source, R.id.rules, "field 'rules'", TextView.class);
    target.buysJuban = Utils.findRequiredViewAsType(source, R.id.buys_juban, "field 'buysJuban'", TextView.class);
    target.presentJuban = Utils.findRequiredViewAsType(source, R.id.present_juban, "field 'presentJuban'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.alertWindows = Utils.findRequiredViewAsType(source, R.id.alert_windows, "field 'alertWindows'", LinearLayout.class);
    target.alertBtn = Utils.findRequiredViewAsType(source, R.id.alert_btn, "field 'alertBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JubanShop target = this.target;
    // A second call throws instead of doing nothing, so whoever owns this binding must unbind
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jubanShopTop = null;
    target.jubanStrategy = null;
    target.rules = null;
    target.buysJuban = null;
    target.presentJuban = null;
    target.rv = null;
    target.alertWindows = null;
    target.alertBtn = null;
  }
}
