/*
 * Binds RealTimeLogisticsInformationActivity's recycler view and swipe refresh layout from the
 * content view, and sets both back to null in unbind. Only these two fields are bound here; the
 * activity finds its header views itself. The one-argument constructor searches the window's decor
 * view.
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

public class RealTimeLogisticsInformationActivity_ViewBinding implements Unbinder {
  private RealTimeLogisticsInformationActivity target;

  @UiThread
  public RealTimeLogisticsInformationActivity_ViewBinding(RealTimeLogisticsInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealTimeLogisticsInformationActivity_ViewBinding(RealTimeLogisticsInformationActivity target, View source) {
    this.target = target;

    target.rtliRecyclerview = Utils.findRequiredViewAsType(source, R.id.rtli_recyclerview, "field 'rtliRecyclerview'", RecyclerView.class);
    target.rtliSwiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.rtli_swiperefreshlayout, "field 'rtliSwiperefreshlayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealTimeLogisticsInformationActivity target = this.target;
    // target is cleared by the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rtliRecyclerview = null;
    target.rtliSwiperefreshlayout = null;
  }
}
