/*
 * Wires the three views of a title-block row holder to their layout ids when constructed, and
 * clears them again on unbind. The constructor and unbind pair up: unbind may run only once per
 * instance, because the first call drops the holder reference.
 */
package com.dortator.libraryshop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortator.libraryshop.R;

public class ShopMainAdapter$ViewHolder1_ViewBinding implements Unbinder {
  private ShopMainAdapter.ViewHolder1 target;

  @UiThread
  public ShopMainAdapter$ViewHolder1_ViewBinding(ShopMainAdapter.ViewHolder1 target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class, so
    // the row layout must contain all three ids.
    target.index_tv_title = Utils.findRequiredViewAsType(source, R.id.index_tv_title, "field 'index_tv_title'", TextView.class);
    target.index_sdv_adv = Utils.findRequiredViewAsType(source, R.id.index_sdv_adv, "field 'index_sdv_adv'", ImageView.class);
    target.index_hlv = Utils.findRequiredViewAsType(source, R.id.index_hlv, "field 'index_hlv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopMainAdapter.ViewHolder1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.index_tv_title = null;
    target.index_sdv_adv = null;
    target.index_hlv = null;
  }
}
