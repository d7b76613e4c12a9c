/*
 * Connects DiscoverSearchFragment's @BindView fields to views inside `source`, throwing if any
 * required id is missing or has the wrong type. Taps on the clear-history view go through a
 * debouncing listener to onViewClicked. unbind sets every field and that listener back to null,
 * and a second call throws.
 */
package com.dortator.lib_discover.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.orange.orangeutils.view.FlowLayout;
import com.dortator.lib_discover.R;

public class DiscoverSearchFragment_ViewBinding implements Unbinder {
  private DiscoverSearchFragment target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View clearHisView;

  @UiThread
  public DiscoverSearchFragment_ViewBinding(final DiscoverSearchFragment target, View source) {
    this.target = target;

    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeContainer'", SwipeRefreshLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.searchKeyLayout = Utils.findRequiredViewAsType(source, R.id.search_key_layout, "field 'searchKeyLayout'", LinearLayout.class);
    target.hotRecycleview = Utils.findRequiredViewAsType(source, R.id.hot_recyclerview, "field 'hotRecycleview'", RecyclerView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'mFlowLayout'", FlowLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.clear_his, "field 'clearHis' and method 'onViewClicked'");
    target.clearHis = Utils.castView(view, R.id.clear_his, "field 'clearHis'", TextView.class);
    clearHisView = view;
    // DebouncingOnClickListener ignores taps that come too close together, so onViewClicked does
    // not fire twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rFlowLayout = Utils.findRequiredViewAsType(source, R.id.recommend_flowlayout, "field 'rFlowLayout'", FlowLayout.class);
    target.noReultLayout = Utils.findRequiredViewAsType(source, R.id.no_result_layout, "field 'noReultLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverSearchFragment target = this.target;
    // Nulling target below makes a repeated unbind detectable here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeContainer = null;
    target.lv = null;
    target.searchKeyLayout = null;
    target.hotRecycleview = null;
    target.mFlowLayout = null;
    target.clearHis = null;
    target.rFlowLayout = null;
    target.noReultLayout = null;

    // Detaches the listener, which holds the fragment through `target`.
    clearHisView.setOnClickListener(null);
    clearHisView = null;
  }
}
