/*
 * Finds DiscoverMoreActivity's swipe container and list by id under a root view, assigns them to
 * its fields, and clears those fields on unbind.
 */
package com.dortator.lib_discover.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortator.lib_discover.R;

public class DiscoverMoreActivity_ViewBinding implements Unbinder {
  private DiscoverMoreActivity target;

  @UiThread
  public DiscoverMoreActivity_ViewBinding(DiscoverMoreActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscoverMoreActivity_ViewBinding(DiscoverMoreActivity target, View source) {
    this.target = target;

    // `findRequiredViewAsType` throws if the id is missing or the view has a different type.
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeContainer'", SwipeRefreshLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverMoreActivity target = this.target;
    // A second `unbind` throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeContainer = null;
    target.lv = null;
  }
}
