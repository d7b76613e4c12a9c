/*
 * Binds the two views of RecordShopFragment by id into its fields and clears them again on unbind.
 * The constructor fails if either view is missing from the layout or has another type. unbind may
 * run only once: a second call throws IllegalStateException because the target has already been
 * set to null.
 */
package com.dortator.librarybbs.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortator.librarybbs.R;

public class RecordShopFragment_ViewBinding implements Unbinder {
  private RecordShopFragment target;

  @UiThread
  public RecordShopFragment_ViewBinding(RecordShopFragment target, View source) {
    this.target = target;

    target.proudctrecyclerview = Utils.findRequiredViewAsType(source, R.id.proudctrecyclerview, "field 'proudctrecyclerview'", RecyclerView.class);
    target.productSrl = Utils.findRequiredViewAsType(source, R.id.productSrl, "field 'productSrl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordShopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.proudctrecyclerview = null;
    target.productSrl = null;
  }
}
