/*
 * Fills AppMarkInfoActivity's four view fields from views found by id under a source view, and
 * sets them back to null in unbind. The one-argument constructor uses the activity window's decor
 * view as that source. Each lookup is a required one, so a missing id or a view of another type
 * fails during construction.
 */
package com.dortator.libraryuser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortator.libraryuser.R;

public class AppMarkInfoActivity_ViewBinding implements Unbinder {
  private AppMarkInfoActivity target;

  @UiThread
  public AppMarkInfoActivity_ViewBinding(AppMarkInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppMarkInfoActivity_ViewBinding(AppMarkInfoActivity target, View source) {
    this.target = target;

    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    target.tvMarket = Utils.findRequiredViewAsType(source, R.id.tv_market, "field 'tvMarket'", TextView.class);
    target.ivBottom = Utils.findRequiredViewAsType(source, R.id.iv_bottom, "field 'ivBottom'", ImageView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMarkInfoActivity target = this.target;
    // target is cleared before the fields, so a second unbind call hits this check and throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTop = null;
    target.tvMarket = null;
    target.ivBottom = null;
    target.rootView = null;
  }
}
