/*
 * Looks up TalentActivity's swipeRefresh and lv views by id in a source view, the window's decor
 * view by default, and writes them into its fields; unbind clears both fields and the held
 * activity.
 */
package com.dortator.librarybbs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortator.librarybbs.R;

public class TalentActivity_ViewBinding implements Unbinder {
  private TalentActivity target;

  @UiThread
  public TalentActivity_ViewBinding(TalentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TalentActivity_ViewBinding(TalentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TalentActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefresh = null;
    target.lv = null;
  }
}
