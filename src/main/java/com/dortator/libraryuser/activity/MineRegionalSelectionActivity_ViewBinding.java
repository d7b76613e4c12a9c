/*
 * Finds the single RecyclerView of MineRegionalSelectionActivity by id inside a root view and
 * assigns it to the activity's field, then sets it back to null on unbind. When no root is given,
 * the window decor view is used.
 */
package com.dortator.libraryuser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortator.libraryuser.R;

public class MineRegionalSelectionActivity_ViewBinding implements Unbinder {
  private MineRegionalSelectionActivity target;

  @UiThread
  public MineRegionalSelectionActivity_ViewBinding(MineRegionalSelectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineRegionalSelectionActivity_ViewBinding(MineRegionalSelectionActivity target,
      View source) {
    this.target = target;

    target.mrsRecycleView = Utils.findRequiredViewAsType(source, R.id.mrs_recycle_view, "field 'mrsRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineRegionalSelectionActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mrsRecycleView = null;
  }
}
