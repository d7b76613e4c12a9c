/*
 * Finds the required refresh layout and list view in the inflated layout and stores them in
 * HistoryOrderFragment's fields. unbind nulls both fields and drops the target, and a second call
 * throws IllegalStateException.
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

public class HistoryOrderFragment_ViewBinding implements Unbinder {
  private HistoryOrderFragment target;

  @UiThread
  public HistoryOrderFragment_ViewBinding(HistoryOrderFragment target, View source) {
    this.target = target;

    target.circleSrl = Utils.findRequiredViewAsType(source, R.id.circleSrl, "field 'circleSrl'", SwipeRefreshLayout.class);
    target.circleLv = Utils.findRequiredViewAsType(source, R.id.circleLv, "field 'circleLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target here is what makes any later unbind fail.
    this.target = null;

    target.circleSrl = null;
    target.circleLv = null;
  }
}
