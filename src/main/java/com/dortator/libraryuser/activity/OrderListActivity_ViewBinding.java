/*
 * Assigns the order list's recycler view and swipe-refresh layout from a view tree to the
 * activity's fields, then releases them on unbind. The one-argument form uses the window's decor
 * view as the tree, so the content view must be set before it runs.
 */
package com.dortator.libraryuser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortator.libraryuser.R;

public class OrderListActivity_ViewBinding implements Unbinder {
  private OrderListActivity target;

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target, View source) {
    this.target = target;

    target.orderListRecyclerview = Utils.findRequiredViewAsType(source, R.id.order_list_recyclerview, "field 'orderListRecyclerview'", RecyclerView.class);
    target.orderListSwiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.order_list_swiperefreshlayout, "field 'orderListSwiperefreshlayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListActivity target = this.target;
    // The stored target doubles as the bound flag: once unbind has cleared it, any further call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderListRecyclerview = null;
    target.orderListSwiperefreshlayout = null;
  }
}
