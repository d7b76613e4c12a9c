/*
 * Binds the activity's five view fields to views found by id under a root view, and nulls them
 * again on unbind. The one-argument constructor uses the window's decor view as that root.
 * findRequiredViewAsType looks up each id, casts it to the field's type and names the field in its
 * failure message.
 */
package com.dortator.lib_discover.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortator.lib_discover.R;

public class ViewPagerActivity_ViewBinding implements Unbinder {
  private ViewPagerActivity target;

  @UiThread
  public ViewPagerActivity_ViewBinding(ViewPagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewPagerActivity_ViewBinding(ViewPagerActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.recomendLayout = Utils.findRequiredViewAsType(source, R.id.recomend_layout, "field 'recomendLayout'", RelativeLayout.class);
    target.recomendRecyclerView = Utils.findRequiredViewAsType(source, R.id.recomend_recycleview, "field 'recomendRecyclerView'", RecyclerView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.bottomProgressbar = Utils.findRequiredViewAsType(source, R.id.bottom_progressbar, "field 'bottomProgressbar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewPagerActivity target = this.target;
    // The stored target doubles as the bound flag: null means bindings were already cleared, so a
    // second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.recomendLayout = null;
    target.recomendRecyclerView = null;
    target.back = null;
    target.bottomProgressbar = null;
  }
}
