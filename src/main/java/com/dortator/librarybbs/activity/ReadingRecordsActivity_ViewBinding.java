/*
 * Looks up ReadingRecordsActivity's TopView and TabView by id in a source view, or in the window's
 * decor view by default, and stores them in the activity's fields. unbind clears both fields and
 * drops the target.
 */
package com.dortator.librarybbs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.orange.orangeutils.view.TopView;
import com.orange.orangeutils.view.tabview.TabView;
import com.dortator.librarybbs.R;

public class ReadingRecordsActivity_ViewBinding implements Unbinder {
  private ReadingRecordsActivity target;

  @UiThread
  public ReadingRecordsActivity_ViewBinding(ReadingRecordsActivity target) {
    // Searches the whole window, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadingRecordsActivity_ViewBinding(ReadingRecordsActivity target, View source) {
    this.target = target;

    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", TopView.class);
    target.tabView = Utils.findRequiredViewAsType(source, R.id.tabView, "field 'tabView'", TabView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadingRecordsActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
    target.tabView = null;
  }
}
