/*
 * Looks up the member RecyclerView inside a recommendation row and stores it in
 * DiscoverListAdapter2.ViewHolderMember, failing at once if the layout lacks it. unbind clears
 * that field and may be called only once per instance.
 */
package com.dortator.lib_discover.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortator.lib_discover.R;

public class DiscoverListAdapter2$ViewHolderMember_ViewBinding implements Unbinder {
  private DiscoverListAdapter2.ViewHolderMember target;

  @UiThread
  public DiscoverListAdapter2$ViewHolderMember_ViewBinding(DiscoverListAdapter2.ViewHolderMember target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_video_list_member, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverListAdapter2.ViewHolderMember target = this.target;
    // Reached on a repeated unbind, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
