/*
 * Connects the fans fragment's RecyclerView and SwipeRefreshLayout to views in the inflated
 * layout, and later disconnects them. The constructor looks each view up by id and assigns it to
 * the fragment's field, failing if the view is missing or of the wrong type. unbind nulls those
 * fields and may run only once.
 */
package com.dortator.libraryuser.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortator.libraryuser.R;

public class VermicelliListFansFragment_ViewBinding implements Unbinder {
  private VermicelliListFansFragment target;

  @UiThread
  public VermicelliListFansFragment_ViewBinding(VermicelliListFansFragment target, View source) {
    this.target = target;

    target.fragmentFansRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_fans_recyclerView, "field 'fragmentFansRecyclerView'", RecyclerView.class);
    target.fragmentFansSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_fans_swiperefreshlayout, "field 'fragmentFansSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VermicelliListFansFragment target = this.target;
    // target doubles as the bound flag: null means unbind has already run, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentFansRecyclerView = null;
    target.fragmentFansSwipeRefreshLayout = null;
  }
}
