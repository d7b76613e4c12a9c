/*
 * Links RecordCircleFragment to its swipe-refresh layout and list view: the constructor finds both
 * by id in source and throws if either is missing or of another type, and unbind nulls both fields
 * and clears target, so a second unbind throws.
 */
package com.dortator.librarybbs.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortator.librarybbs.R;

public class RecordCircleFragment_ViewBinding implements Unbinder {
  private RecordCircleFragment target;

  @UiThread
  public RecordCircleFragment_ViewBinding(RecordCircleFragment target, View source) {
    this.target = target;

    target.circleSrl = Utils.findRequiredViewAsType(source, R.id.circleSrl, "field 'circleSrl'", SwipeRefreshLayout.class);
    target.circleLv = Utils.findRequiredViewAsType(source, R.id.circleLv, "field 'circleLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordCircleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleSrl = null;
    target.circleLv = null;
  }
}
