/*
 * Wires DiscoverSearchActivity's five view fields to views found by id under a root view. It
 * routes taps on the clear icon and the search/cancel text to the activity's `onClick` through
 * debouncing listeners. The two clicked views are kept so that `unbind` can remove their listeners
 * after nulling the fields.
 */
package com.dortator.lib_discover.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.orange.orangeutils.view.tabview.TabView;
import com.dortator.lib_discover.R;

public class DiscoverSearchActivity_ViewBinding implements Unbinder {
  private DiscoverSearchActivity target;

  private View keydeleClick;
  private View searchOrCannelClick;

  @UiThread
  public DiscoverSearchActivity_ViewBinding(DiscoverSearchActivity target) {
    // Uses the window's decor view as the root, so `setContentView` must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscoverSearchActivity_ViewBinding(final DiscoverSearchActivity target, View source) {
    this.target = target;

    View view;
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    // `findRequiredView` throws if the id is missing; the message names both the field and the
    // method that depend on it.
    view = Utils.findRequiredView(source, R.id.keydele, "field 'keydele' and method 'onClick'");
    target.keydele = Utils.castView(view, R.id.keydele, "field 'keydele'", ImageView.class);
    keydeleClick = view;
    // DebouncingOnClickListener ignores further clicks until the main thread's queue has run
    // again, so a double tap calls `onClick` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_or_cannel, "field 'searchOrCannel' and method 'onClick'");
    target.searchOrCannel = Utils.castView(view, R.id.search_or_cannel, "field 'searchOrCannel'", TextView.class);
    searchOrCannelClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.windowSwitch = Utils.findRequiredViewAsType(source, R.id.window_switch, "field 'windowSwitch'", RelativeLayout.class);
    target.discoverSearchTab = Utils.findRequiredViewAsType(source, R.id.discoverSearchTab, "field 'discoverSearchTab'", TabView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverSearchActivity target = this.target;
    // Calling `unbind` a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.keydele = null;
    target.searchOrCannel = null;
    target.windowSwitch = null;
    target.discoverSearchTab = null;

    // The listeners are removed so the views no longer hold a reference to the activity through
    // them.
    keydeleClick.setOnClickListener(null);
    keydeleClick = null;
    searchOrCannelClick.setOnClickListener(null);
    searchOrCannelClick = null;
  }
}
