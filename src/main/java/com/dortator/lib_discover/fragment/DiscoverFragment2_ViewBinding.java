/*
 * Attaches DiscoverFragment2's view fields to the views of its inflated layout and routes taps on
 * the search bar to onViewClicked through a debouncing listener. The constructor looks up each
 * required id in source and fails if one is absent or has the wrong type. unbind then clears those
 * fields and the listener, and may run only once.
 */
package com.dortator.lib_discover.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortator.lib_discover.R;

public class DiscoverFragment2_ViewBinding implements Unbinder {
  private DiscoverFragment2 target;

  private View headerSearchLayoutView;

  @UiThread
  public DiscoverFragment2_ViewBinding(final DiscoverFragment2 target, View source) {
    this.target = target;

    View view;
    // The search bar is also kept in its own field, so unbind can remove its listener after the
    // fragment's field has been nulled.
    view = Utils.findRequiredView(source, R.id.header_search_layout, "field 'headerSearchLayout' and method 'onViewClicked'");
    target.headerSearchLayout = Utils.castView(view, R.id.header_search_layout, "field 'headerSearchLayout'", RelativeLayout.class);
    headerSearchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverFragment2 target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerSearchLayout = null;
    target.swiperefreshlayout = null;
    target.lv = null;

    headerSearchLayoutView.setOnClickListener(null);
    headerSearchLayoutView = null;
  }
}
