/*
 * Wires the six views of a JixiaoBaihuaActivity to its fields with ButterKnife and clears them
 * again on unbind; no click handlers are attached. Each lookup throws if the id is absent from
 * source or the view has a different type. Because of that, the layout must contain all six views
 * before binding.
 */
package com.dortator.libraryuser.chart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortator.libraryuser.R;

public class JixiaoBaihuaActivity_ViewBinding implements Unbinder {
  private JixiaoBaihuaActivity target;

  @UiThread
  public JixiaoBaihuaActivity_ViewBinding(JixiaoBaihuaActivity target) {
    // Uses the window's decor view as the search root for all six ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JixiaoBaihuaActivity_ViewBinding(JixiaoBaihuaActivity target, View source) {
    this.target = target;

    target.baihuaTitle = Utils.findRequiredViewAsType(source, R.id.tv_baihua_title, "field 'baihuaTitle'", TextView.class);
    target.completeLayout = Utils.findRequiredViewAsType(source, R.id.complete_layout, "field 'completeLayout'", LinearLayout.class);
    target.completeCount = Utils.findRequiredViewAsType(source, R.id.complete_count, "field 'completeCount'", TextView.class);
    target.completeRecycle = Utils.findRequiredViewAsType(source, R.id.complete_recycle, "field 'completeRecycle'", GridView.class);
    target.unCompleteCount = Utils.findRequiredViewAsType(source, R.id.uncomplete_count, "field 'unCompleteCount'", TextView.class);
    target.uncompleteRecycle = Utils.findRequiredViewAsType(source, R.id.uncomplete_recycle, "field 'uncompleteRecycle'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JixiaoBaihuaActivity target = this.target;
    // Nulling target before the fields are cleared makes a second unbind throw instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's view references; the activity's code must not touch these fields
    // after unbind.
    target.baihuaTitle = null;
    target.completeLayout = null;
    target.completeCount = null;
    target.completeRecycle = null;
    target.unCompleteCount = null;
    target.uncompleteRecycle = null;
  }
}
