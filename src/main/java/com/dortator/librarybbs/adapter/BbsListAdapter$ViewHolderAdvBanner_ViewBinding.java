/*
 * Connects ViewHolderAdvBanner's advSdv field to its ImageView inside an inflated banner-ad row
 * and clears it again. The constructor does the lookup, and unbind releases it.
 */
package com.dortator.librarybbs.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortator.librarybbs.R;

public class BbsListAdapter$ViewHolderAdvBanner_ViewBinding implements Unbinder {
  private BbsListAdapter.ViewHolderAdvBanner target;

  @UiThread
  public BbsListAdapter$ViewHolderAdvBanner_ViewBinding(BbsListAdapter.ViewHolderAdvBanner target,
      View source) {
    this.target = target;

    target.advSdv = Utils.findRequiredViewAsType(source, R.id.iab_adv_sdv, "field 'advSdv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BbsListAdapter.ViewHolderAdvBanner target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.advSdv = null;
  }
}
