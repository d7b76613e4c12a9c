/*
 * ButterKnife binder for test2. The constructor looks up sss by id under the source view and
 * assigns it; unbind clears the field and the target, so a second unbind throws
 * IllegalStateException.
 */
package com.dortator.libraryuser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class test2_ViewBinding implements Unbinder {
  private test2 target;

  @UiThread
  public test2_ViewBinding(test2 target) {
    // Uses the window's decor view as the source, so the lookup searches the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public test2_ViewBinding(test2 target, View source) {
    this.target = target;

    target.sss = Utils.findRequiredViewAsType(source, R.id.sss, "field 'sss'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    test2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sss = null;
  }
}
