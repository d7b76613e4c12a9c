/*
 * Fills ToyEvaluationActivity's topView, lv and swipeRefresh fields by id, and unbind clears them.
 * The one-argument constructor searches the window's decor view, and the other searches the given
 * view. A missing id or a view of another type fails at once. unbind also drops the stored target,
 * so a second call throws IllegalStateException.
 */
package com.dortator.librarybbs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.orange.orangeutils.view.TopView;
import com.dortator.librarybbs.R;

public class ToyEvaluationActivity_ViewBinding implements Unbinder {
  private ToyEvaluationActivity target;

  @UiThread
  public ToyEvaluationActivity_ViewBinding(ToyEvaluationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToyEvaluationActivity_ViewBinding(ToyEvaluationActivity target, View source) {
    this.target = target;

    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", TopView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToyEvaluationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
    target.lv = null;
    target.swipeRefresh = null;
  }
}
