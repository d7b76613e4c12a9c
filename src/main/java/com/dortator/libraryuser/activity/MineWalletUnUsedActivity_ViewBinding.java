/*
 * Looks up the activity's list view and swipe-refresh layout by id in a view tree, casts them to
 * their types and stores them in its fields, and unbind later clears them. The one-argument
 * constructor searches the window's decor view, so the content view must already be set.
 */
package com.dortator.libraryuser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortator.libraryuser.R;

public class MineWalletUnUsedActivity_ViewBinding implements Unbinder {
  private MineWalletUnUsedActivity target;

  @UiThread
  public MineWalletUnUsedActivity_ViewBinding(MineWalletUnUsedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineWalletUnUsedActivity_ViewBinding(MineWalletUnUsedActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.srlSwiperefresh = Utils.findRequiredViewAsType(source, R.id.srl_swiperefresh, "field 'srlSwiperefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineWalletUnUsedActivity target = this.target;
    // A second unbind finds target already nulled and throws here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.srlSwiperefresh = null;
  }
}
