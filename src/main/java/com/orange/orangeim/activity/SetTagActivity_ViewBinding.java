/*
 * Binds SetTagActivity's topView to the view with id topview_imuser under the decor view or a
 * given root. unbind clears that field and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.orange.orangeim.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.orange.orangeim.R;
import com.orange.orangeutils.view.TopView;

public class SetTagActivity_ViewBinding implements Unbinder {
  private SetTagActivity target;

  @UiThread
  public SetTagActivity_ViewBinding(SetTagActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetTagActivity_ViewBinding(SetTagActivity target, View source) {
    this.target = target;

    target.topView = Utils.findRequiredViewAsType(source, R.id.topview_imuser, "field 'topView'", TopView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetTagActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
  }
}
