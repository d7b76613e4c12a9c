/*
 * Assigns a RecyclerView and a SwipeRefreshLayout, found by the seed layout ids, to fields of
 * VermicelliListSeedFragment, and clears them again on unbind. Each lookup fails if the view is
 * missing or of the wrong type. After unbind the fragment's two view fields are null, and the
 * binding cannot be unbound a second time.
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

public class VermicelliListSeedFragment_ViewBinding implements Unbinder {
  private VermicelliListSeedFragment target;

  @UiThread
  public VermicelliListSeedFragment_ViewBinding(VermicelliListSeedFragment target, View source) {
    this.target = target;

    target.fragmentSeedRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_seed_recyclerView, "field 'fragmentSeedRecyclerView'", RecyclerView.class);
    target.fragmentSeedSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_seed_swiperefreshlayout, "field 'fragmentSeedSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VermicelliListSeedFragment target = this.target;
    // target doubles as the bound flag: null means unbind has already run, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentSeedRecyclerView = null;
    target.fragmentSeedSwipeRefreshLayout = null;
  }
}
