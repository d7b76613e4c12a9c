/*
 * Finds the three views of MineReceivingAddressActivity by id in a root view, assigns them to its
 * fields, and sets them back to null on unbind. The one-argument constructor uses the window's
 * decor view as the root, so it only finds the views after setContentView has run.
 * findRequiredViewAsType throws when an id is missing or the view has another type.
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

public class MineReceivingAddressActivity_ViewBinding implements Unbinder {
  private MineReceivingAddressActivity target;

  @UiThread
  public MineReceivingAddressActivity_ViewBinding(MineReceivingAddressActivity target) {
    // Delegates with the decor view, which is the root that contains the layout set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineReceivingAddressActivity_ViewBinding(MineReceivingAddressActivity target, View source) {
    this.target = target;

    target.mraTopview = Utils.findRequiredViewAsType(source, R.id.mra_topview, "field 'mraTopview'", TopView.class);
    target.mraRecyclerview = Utils.findRequiredViewAsType(source, R.id.mra_recyclerview, "field 'mraRecyclerview'", RecyclerView.class);
    target.receivingAddSwiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.receiving_add_swiperefreshlayout, "field 'receivingAddSwiperefreshlayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineReceivingAddressActivity target = this.target;
    // A second unbind throws, because the first call nulls target before it clears the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mraTopview = null;
    target.mraRecyclerview = null;
    target.receivingAddSwiperefreshlayout = null;
  }
}
