/*
 * Binds listRecyclerView of ExtractRecordsActivity by id from the given root, or from the window's
 * decor view, and clears it on unbind, which can run only once per binding.
 */
package com.dortator.libraryuser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortator.libraryuser.R;

public class ExtractRecordsActivity_ViewBinding implements Unbinder {
  private ExtractRecordsActivity target;

  @UiThread
  public ExtractRecordsActivity_ViewBinding(ExtractRecordsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExtractRecordsActivity_ViewBinding(ExtractRecordsActivity target, View source) {
    this.target = target;

    // Binding fails at once if the layout has no RecyclerView with this id.
    target.listRecyclerView = Utils.findRequiredViewAsType(source, R.id.listRecyclerView, "field 'listRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtractRecordsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listRecyclerView = null;
  }
}
