/*
 * Binds the header, list and refresh views of SellOrderListActivity by id and clears them on
 * unbind; each lookup throws if its id is missing or of the wrong type, and a second unbind throws
 * IllegalStateException.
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

public class SellOrderListActivity_ViewBinding implements Unbinder {
  private SellOrderListActivity target;

  /**
   * Uses the window's decor view as the lookup root, so it has to run after setContentView.
   */
  @UiThread
  public SellOrderListActivity_ViewBinding(SellOrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SellOrderListActivity_ViewBinding(SellOrderListActivity target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", TopView.class);
    target.orderListRecyclerview = Utils.findRequiredViewAsType(source, R.id.order_list_recyclerview, "field 'orderListRecyclerview'", RecyclerView.class);
    target.orderListSwiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.order_list_swiperefreshlayout, "field 'orderListSwiperefreshlayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellOrderListActivity target = this.target;
    // Nulling target before clearing the fields makes unbind one-shot; the activity's three view
    // fields are null afterward.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.orderListRecyclerview = null;
    target.orderListSwiperefreshlayout = null;
  }
}
