/*
 * Connects TestUtilsActivity's ddd field to the TextView with id R.id.ddd under a root view, and
 * unbind undoes this by nulling the field and dropping the reference to the activity.
 */
package com.orange.orangeutils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TestUtilsActivity_ViewBinding implements Unbinder {
  private TestUtilsActivity target;

  @UiThread
  public TestUtilsActivity_ViewBinding(TestUtilsActivity target) {
    // Without an explicit root, the search starts at the window's decor view, which holds the
    // content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestUtilsActivity_ViewBinding(TestUtilsActivity target, View source) {
    this.target = target;

    // Throws if R.id.ddd is absent or is not a TextView, naming field 'ddd' in the message.
    target.ddd = Utils.findRequiredViewAsType(source, R.id.ddd, "field 'ddd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestUtilsActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ddd = null;
  }
}
