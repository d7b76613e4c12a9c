/*
 * Finds the list view, swipe refresh layout and root RelativeLayout of MineWalletActivity by id,
 * assigns them to its fields, and clears them on unbind. The header, the footer and the top bar
 * are not handled here, because the activity finds those views itself. The one-argument form
 * searches the window decor view, so it needs setContentView to have run first.
 */
package com.dortator.libraryuser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortator.libraryuser.R;

public class MineWalletActivity_ViewBinding implements Unbinder {
  private MineWalletActivity target;

  @UiThread
  public MineWalletActivity_ViewBinding(MineWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineWalletActivity_ViewBinding(MineWalletActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.srlSwiperefresh = Utils.findRequiredViewAsType(source, R.id.srl_swiperefresh, "field 'srlSwiperefresh'", SwipeRefreshLayout.class);
    target.activityMineWalletid = Utils.findRequiredViewAsType(source, R.id.activity_mine_wallet_id, "field 'activityMineWalletid'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so a repeated unbind hits the
    // IllegalStateException check above.
    this.target = null;

    target.listView = null;
    target.srlSwiperefresh = null;
    target.activityMineWalletid = null;
  }
}
