/*
 * ButterKnife binding for CircleActivity: the constructor looks up six views by id in the given
 * root and assigns them to the activity's fields, and unbind clears those fields once. The
 * one-argument constructor uses the window's decor view as the root.
 */
package com.dortator.librarybbs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.orange.orangeutils.view.TopView;
import com.dortator.librarybbs.R;

public class CircleActivity_ViewBinding implements Unbinder {
  private CircleActivity target;

  @UiThread
  public CircleActivity_ViewBinding(CircleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleActivity_ViewBinding(CircleActivity target, View source) {
    this.target = target;

    // A missing view, or one of another type, makes this throw, and the message names the field.
    target.categoryTopview = Utils.findRequiredViewAsType(source, R.id.category_topview, "field 'categoryTopview'", TopView.class);
    target.tabCategory = Utils.findRequiredViewAsType(source, R.id.tab_category, "field 'tabCategory'", SmartTabLayout.class);
    target.categoryViewpager = Utils.findRequiredViewAsType(source, R.id.category_viewpager, "field 'categoryViewpager'", ViewPager.class);
    target.publishIcon = Utils.findRequiredViewAsType(source, R.id.publish_icon, "field 'publishIcon'", ImageView.class);
    target.publishAlertMsg = Utils.findRequiredViewAsType(source, R.id.publish_alert_msg, "field 'publishAlertMsg'", RelativeLayout.class);
    target.publishAlertMsgBtn = Utils.findRequiredViewAsType(source, R.id.publish_alert_msg_btn, "field 'publishAlertMsgBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleActivity target = this.target;
    // A second unbind throws, because the first call sets target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.categoryTopview = null;
    target.tabCategory = null;
    target.categoryViewpager = null;
    target.publishIcon = null;
    target.publishAlertMsg = null;
    target.publishAlertMsgBtn = null;
  }
}
