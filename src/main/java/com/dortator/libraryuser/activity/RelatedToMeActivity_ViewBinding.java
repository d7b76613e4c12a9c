/*
 * Binds the three views of RelatedToMeActivity by id and clears them again on unbind. Each lookup
 * throws, naming the field, when the view is missing or is of another type. unbind may run only
 * once per binding.
 */
package com.dortator.libraryuser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.orange.orangeutils.view.TopView;
import com.dortator.libraryuser.R;

public class RelatedToMeActivity_ViewBinding implements Unbinder {
  private RelatedToMeActivity target;

  @UiThread
  public RelatedToMeActivity_ViewBinding(RelatedToMeActivity target) {
    // Without an explicit root, the views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RelatedToMeActivity_ViewBinding(RelatedToMeActivity target, View source) {
    this.target = target;

    target.relatatedToMeTopView = Utils.findRequiredViewAsType(source, R.id.relatated_to_me_top_view, "field 'relatatedToMeTopView'", TopView.class);
    target.relatatedToMeRecycleView = Utils.findRequiredViewAsType(source, R.id.relatated_to_me_recycle_view, "field 'relatatedToMeRecycleView'", RecyclerView.class);
    target.relatatedToMeRwiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.relatated_to_me_rwiperefreshlayout, "field 'relatatedToMeRwiperefreshlayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelatedToMeActivity target = this.target;
    // A second unbind finds target already cleared and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relatatedToMeTopView = null;
    target.relatatedToMeRecycleView = null;
    target.relatatedToMeRwiperefreshlayout = null;
  }
}
