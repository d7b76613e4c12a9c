/*
 * Looks up the nine TextViews of JixiaoO2OActivity's layout by id and stores them in its fields;
 * unbind sets them back to null. The one-argument constructor searches the window's decor view.
 * unbind may run only once, because it clears the target first and throws on a repeat call.
 */
package com.dortator.libraryuser.chart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortator.libraryuser.R;

public class JixiaoO2OActivity_ViewBinding implements Unbinder {
  private JixiaoO2OActivity target;

  @UiThread
  public JixiaoO2OActivity_ViewBinding(JixiaoO2OActivity target) {
    // Requires setContentView to have run already, since lookup starts at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JixiaoO2OActivity_ViewBinding(JixiaoO2OActivity target, View source) {
    this.target = target;

    // Each lookup fails if its id is missing or is not a TextView; the quoted text names the field
    // in that error.
    target.o2oTitle = Utils.findRequiredViewAsType(source, R.id.tv_o2o_title, "field 'o2oTitle'", TextView.class);
    target.tvYinliu = Utils.findRequiredViewAsType(source, R.id.tv_yinliu, "field 'tvYinliu'", TextView.class);
    target.tvYinliuTotal = Utils.findRequiredViewAsType(source, R.id.tv_yinliu_total, "field 'tvYinliuTotal'", TextView.class);
    target.yinliu_1 = Utils.findRequiredViewAsType(source, R.id.yinliu_1, "field 'yinliu_1'", TextView.class);
    target.yinliu_2 = Utils.findRequiredViewAsType(source, R.id.yinliu_2, "field 'yinliu_2'", TextView.class);
    target.tvNewbuy = Utils.findRequiredViewAsType(source, R.id.tv_newbuy, "field 'tvNewbuy'", TextView.class);
    target.tvNewbuyTotal = Utils.findRequiredViewAsType(source, R.id.tv_newbuy_total, "field 'tvNewbuyTotal'", TextView.class);
    // The field names and the ids differ here: tvRebuy and tvRebuyTotal read the tv_oldbuy and
    // tv_oldbuy_total ids.
    target.tvRebuy = Utils.findRequiredViewAsType(source, R.id.tv_oldbuy, "field 'tvRebuy'", TextView.class);
    target.tvRebuyTotal = Utils.findRequiredViewAsType(source, R.id.tv_oldbuy_total, "field 'tvRebuyTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JixiaoO2OActivity target = this.target;
    // The target is nulled before the fields, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.o2oTitle = null;
    target.tvYinliu = null;
    target.tvYinliuTotal = null;
    target.yinliu_1 = null;
    target.yinliu_2 = null;
    target.tvNewbuy = null;
    target.tvNewbuyTotal = null;
    target.tvRebuy = null;
    target.tvRebuyTotal = null;
  }
}
