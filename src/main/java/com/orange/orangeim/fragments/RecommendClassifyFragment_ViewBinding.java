/*
 * Looks up the required refresh layout and list view in the inflated layout and assigns them to
 * RecommendClassifyFragment's fields. unbind nulls both fields, which the fragment's request
 * callbacks check for, and a second call throws IllegalStateException.
 */
package com.orange.orangeim.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.orange.orangeim.R;

public class RecommendClassifyFragment_ViewBinding implements Unbinder {
  private RecommendClassifyFragment target;

  @UiThread
  public RecommendClassifyFragment_ViewBinding(RecommendClassifyFragment target, View source) {
    this.target = target;

    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeContainer'", SwipeRefreshLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendClassifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target here is what makes any later unbind fail.
    this.target = null;

    target.swipeContainer = null;
    target.lv = null;
  }
}
