/*
 * Binds SmallClassifyActivity's three annotated view fields by id and clears them on unbind; a
 * missing view or one of the wrong type makes the lookup fail with a message naming the field.
 */
package com.dortator.libraryshop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.orange.orangeutils.view.TopView;
import com.dortator.libraryshop.R;

public class SmallClassifyActivity_ViewBinding implements Unbinder {
  private SmallClassifyActivity target;

  @UiThread
  public SmallClassifyActivity_ViewBinding(SmallClassifyActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmallClassifyActivity_ViewBinding(SmallClassifyActivity target, View source) {
    this.target = target;

    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", TopView.class);
    target.swipe_container = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipe_container'", SwipeRefreshLayout.class);
    target.small_classify_lv = Utils.findRequiredViewAsType(source, R.id.small_classify_lv, "field 'small_classify_lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmallClassifyActivity target = this.target;
    // The target is dropped on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.swipe_container = null;
    target.small_classify_lv = null;
  }
}
