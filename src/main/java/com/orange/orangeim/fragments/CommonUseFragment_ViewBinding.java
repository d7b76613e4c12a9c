/*
 * Connects CommonUseFragment's views from the inflated layout: it stores the list view in the
 * fragment, forwards item taps by position to onItemClick, and forwards clicks on the add control
 * to onViewClicked. unbind reverses all of this and may run only once per binding.
 */
package com.orange.orangeim.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.orange.orangeim.R;

public class CommonUseFragment_ViewBinding implements Unbinder {
  private CommonUseFragment target;

  /**
   * Held only so unbind can remove the listeners set on these views.
   */
  private View listViewView;

  private View commentAddView;

  @UiThread
  public CommonUseFragment_ViewBinding(final CommonUseFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.listView, "field 'listView' and method 'onItemClick'");
    target.listView = Utils.castView(view, R.id.listView, "field 'listView'", ListView.class);
    listViewView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(position);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_add, "method 'onViewClicked'");
    commentAddView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonUseFragment target = this.target;
    // A second unbind throws, so the fragment must call it once per created view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    ((AdapterView<?>) listViewView).setOnItemClickListener(null);
    listViewView = null;
    commentAddView.setOnClickListener(null);
    commentAddView = null;
  }
}
