/*
 * Binds ImCollectActivity's single tab view field and clears it again. The one-argument
 * constructor searches the window's decor view. Binding fails if vermicelli_tabview is missing or
 * is not a TabView. unbind nulls the field, and a second call throws because target has already
 * been cleared.
 */
package com.orange.orangeim.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.orange.orangeim.R;
import com.orange.orangeutils.view.tabview.TabView;

public class ImCollectActivity_ViewBinding implements Unbinder {
  private ImCollectActivity target;

  @UiThread
  public ImCollectActivity_ViewBinding(ImCollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImCollectActivity_ViewBinding(ImCollectActivity target, View source) {
    this.target = target;

    target.vermicelliTabview = Utils.findRequiredViewAsType(source, R.id.vermicelli_tabview, "field 'vermicelliTabview'", TabView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImCollectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vermicelliTabview = null;
  }
}
