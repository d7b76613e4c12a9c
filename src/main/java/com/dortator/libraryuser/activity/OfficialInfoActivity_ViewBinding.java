/*
 * Binds the activity's recycler view and swipe-refresh layout from a view tree into its fields and
 * clears them on unbind. Both ids are required: a missing view, or one of another type, makes
 * findRequiredViewAsType throw, so the layout must contain both.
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

public class OfficialInfoActivity_ViewBinding implements Unbinder {
  private OfficialInfoActivity target;

  @UiThread
  public OfficialInfoActivity_ViewBinding(OfficialInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfficialInfoActivity_ViewBinding(OfficialInfoActivity target, View source) {
    this.target = target;

    target.offInfoRecyclerview = Utils.findRequiredViewAsType(source, R.id.off_info_recyclerview, "field 'offInfoRecyclerview'", RecyclerView.class);
    target.offInfoSwiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.off_info_swiperefreshlayout, "field 'offInfoSwiperefreshlayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfficialInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding holds no activity reference afterwards. A repeated
    // unbind hits the null check above and throws.
    this.target = null;

    target.offInfoRecyclerview = null;
    target.offInfoSwiperefreshlayout = null;
  }
}
