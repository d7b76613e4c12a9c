/*
 * Butter Knife binding for the selected-friend view holder: the constructor fills its thumbnail
 * field from the inflated row, and unbind clears it again.
 */
package com.dortator.librarybbs.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortator.librarybbs.R;

public class SelectedFriendAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectedFriendAdapter.ViewHolder target;

  @UiThread
  public SelectedFriendAdapter$ViewHolder_ViewBinding(SelectedFriendAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the layout lacks select_user_thumb or if that view is not an ImageView.
    target.select_user_thumb = Utils.findRequiredViewAsType(source, R.id.select_user_thumb, "field 'select_user_thumb'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectedFriendAdapter.ViewHolder target = this.target;
    // A second unbind call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.select_user_thumb = null;
  }
}
