/*
 * Binds the single ListView of a JixiaoDanpinActivity from the id lv and clears it on unbind. The
 * lookup throws if the view is missing or is not a ListView, so the activity's lv field is
 * non-null from binding until unbind.
 */
package com.dortator.libraryuser.chart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortator.libraryuser.R;

public class JixiaoDanpinActivity_ViewBinding implements Unbinder {
  private JixiaoDanpinActivity target;

  @UiThread
  public JixiaoDanpinActivity_ViewBinding(JixiaoDanpinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JixiaoDanpinActivity_ViewBinding(JixiaoDanpinActivity target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JixiaoDanpinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
  }
}
