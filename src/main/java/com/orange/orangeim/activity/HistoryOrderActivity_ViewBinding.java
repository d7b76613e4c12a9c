/*
 * Binds HistoryOrderActivity's six view fields and its recommend_layout click handler, and removes
 * those bindings again. The one-argument constructor looks views up from the window's decor view.
 * The two-argument constructor fails at once if a required view is missing or has the wrong type.
 * unbind clears the fields and the listener and may be called only once.
 */
package com.orange.orangeim.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.orange.orangeim.R;
import com.orange.orangeutils.view.TopView;
import com.orange.orangeutils.view.tabview.TabView;

public class HistoryOrderActivity_ViewBinding implements Unbinder {
  private HistoryOrderActivity target;

  /**
   * Keeps the clickable view so unbind can detach the listener it set.
   */
  private View view2131493638;

  @UiThread
  public HistoryOrderActivity_ViewBinding(HistoryOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryOrderActivity_ViewBinding(final HistoryOrderActivity target, View source) {
    this.target = target;

    View view;
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", TopView.class);
    target.tabView = Utils.findRequiredViewAsType(source, R.id.tabView, "field 'tabView'", TabView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tvRemarks'", TextView.class);
    target.recommendCount = Utils.findRequiredViewAsType(source, R.id.recommend_count, "field 'recommendCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.recommend_layout, "method 'onViewClicked'");
    view2131493638 = view;
    // The debouncing listener drops rapid repeat taps before forwarding one to onViewClicked, so
    // the recommend screen is not opened twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryOrderActivity target = this.target;
    // target is cleared before the fields, so a second unbind finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
    target.tabView = null;
    target.userIcon = null;
    target.tvName = null;
    target.tvRemarks = null;
    target.recommendCount = null;

    view2131493638.setOnClickListener(null);
    view2131493638 = null;
  }
}
