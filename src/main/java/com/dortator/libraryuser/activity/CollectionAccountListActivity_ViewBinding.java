/*
 * Binds and releases the three views of CollectionAccountListActivity. The constructors look up
 * each view by id in the given root, or in the activity window's decor view when none is given,
 * and assign it to the activity's field. unbind nulls those fields.
 */
package com.dortator.libraryuser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.orange.orangeutils.view.TopView;
import com.dortator.libraryuser.R;

public class CollectionAccountListActivity_ViewBinding implements Unbinder {
  private CollectionAccountListActivity target;

  @UiThread
  public CollectionAccountListActivity_ViewBinding(CollectionAccountListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionAccountListActivity_ViewBinding(CollectionAccountListActivity target, View source) {
    this.target = target;

    // The quoted field name appears in ButterKnife's error when a required view is missing or has
    // another type, so a layout mismatch fails at bind time.
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", TopView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionAccountListActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.recyclerview = null;
    target.swiperefreshlayout = null;
  }
}
