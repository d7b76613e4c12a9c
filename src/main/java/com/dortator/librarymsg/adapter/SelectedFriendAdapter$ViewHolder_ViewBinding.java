/*
 * Binds and releases the child views of a SelectedFriendAdapter.ViewHolder. The constructor looks
 * up the avatar, selection mark, nickname, catalog label and divider by id in the row layout and
 * stores them in the holder. unbind nulls all five fields and drops the target, so the holder no
 * longer points at the views. Calling unbind a second time throws.
 */
package com.dortator.librarymsg.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortator.librarymsg.R;

public class SelectedFriendAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectedFriendAdapter.ViewHolder target;

  @UiThread
  public SelectedFriendAdapter$ViewHolder_ViewBinding(SelectedFriendAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.user_thumb = Utils.findRequiredViewAsType(source, R.id.user_thumb, "field 'user_thumb'", ImageView.class);
    target.select_radio = Utils.findRequiredViewAsType(source, R.id.select_radio, "field 'select_radio'", ImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.catalog = Utils.findRequiredViewAsType(source, R.id.catalog, "field 'catalog'", TextView.class);
    // The divider is stored as a plain View, so no class check is made for it.
    target.myfriend_divider = Utils.findRequiredView(source, R.id.myfriend_divider, "field 'myfriend_divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectedFriendAdapter.ViewHolder target = this.target;
    // This guard makes unbind single-use for each binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user_thumb = null;
    target.select_radio = null;
    target.nickname = null;
    target.catalog = null;
    target.myfriend_divider = null;
  }
}
