/*
 * Fills the activity's pager and indicator fields from a view tree by id and type, and nulls them
 * on unbind. The decor-view constructor only works once the activity's layout is set, since both
 * ids are required and a missing one stops binding with an exception.
 */
package com.dortator.libraryuser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortator.libraryuser.R;

public class NewFeaturesActivity_ViewBinding implements Unbinder {
  private NewFeaturesActivity target;

  @UiThread
  public NewFeaturesActivity_ViewBinding(NewFeaturesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewFeaturesActivity_ViewBinding(NewFeaturesActivity target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewFeaturesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw.
    this.target = null;

    target.viewpager = null;
    target.indicator = null;
  }
}
