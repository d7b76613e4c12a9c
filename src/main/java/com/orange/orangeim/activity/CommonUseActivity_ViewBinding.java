/*
 * Wires a CommonUseActivity to its layout: the phrase list is stored in the listView field and its
 * row taps go to onItemClick, and taps on the add view go to onViewClicked. unbind clears the
 * field and both listeners, and throws if it is called again.
 */
package com.orange.orangeim.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.orange.orangeim.R;

public class CommonUseActivity_ViewBinding implements Unbinder {
  private CommonUseActivity target;

  private View listViewView;
  private View commentAddView;

  @UiThread
  public CommonUseActivity_ViewBinding(CommonUseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonUseActivity_ViewBinding(final CommonUseActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the item-click binding; the message names both for the
    // error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.listView, "field 'listView' and method 'onItemClick'");
    // castView checks that the view is a SwipeMenuListView before storing it.
    target.listView = Utils.castView(view, R.id.listView, "field 'listView'", SwipeMenuListView.class);
    listViewView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the row position is passed on; the parent view, row view and row id are dropped.
        target.onItemClick(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_add, "method 'onViewClicked'");
    commentAddView = view;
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
    CommonUseActivity target = this.target;
    // target is nulled first, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    ((AdapterView<?>) listViewView).setOnItemClickListener(null);
    listViewView = null;
    commentAddView.setOnClickListener(null);
    commentAddView = null;
  }
}
