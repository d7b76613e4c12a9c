/*
 * Connects the follow fragment's RecyclerView and SwipeRefreshLayout to views in the inflated
 * layout, and later disconnects them. The constructor looks each view up by id and assigns it to
 * the fragment's field, failing if the view is missing or has the wrong type. unbind nulls those
 * fields and may run only once per binding.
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

public class VermicelliListFollowFragment_ViewBinding implements Unbinder {
  private VermicelliListFollowFragment target;

  @UiThread
  public VermicelliListFollowFragment_ViewBinding(VermicelliListFollowFragment target,
      View source) {
    this.target = target;

    target.fragmentFollowRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_follow_recyclerView, "field 'fragmentFollowRecyclerView'", RecyclerView.class);
    target.fragmentFollowSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_follow_swiperefreshlayout, "field 'fragmentFollowSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VermicelliListFollowFragment target = this.target;
    // target doubles as the bound flag: once unbind has cleared it, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentFollowRecyclerView = null;
    target.fragmentFollowSwipeRefreshLayout = null;
  }
}
