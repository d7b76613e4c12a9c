/*
 * Binds the views of a ViewHolderVideo row to its fields by resource ID and later releases them.
 * The constructor resolves every field from the inflated row at once. unbind reverses this, and
 * the binding object is meant to be used once.
 */
package com.orange.orangeim.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.orange.orangeim.R;
import com.orange.orangeutils.view.CustomSexLvlView;
import com.orange.orangeutils.view.MsgTextView;
import com.orange.orangeutils.view.UserIconView;

public class UserRecordListAdapter$ViewHolderVideo_ViewBinding implements Unbinder {
  private UserRecordListAdapter.ViewHolderVideo target;

  @UiThread
  public UserRecordListAdapter$ViewHolderVideo_ViewBinding(UserRecordListAdapter.ViewHolderVideo target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the ID is missing from the row layout or the view has another
    // type. The quoted field name identifies the failing field in the error.
    target.thumb = Utils.findRequiredViewAsType(source, R.id.ivl_thumb, "field 'thumb'", UserIconView.class);
    target.userMsg = Utils.findRequiredViewAsType(source, R.id.ivl_user_msg, "field 'userMsg'", CustomSexLvlView.class);
    target.exp = Utils.findRequiredViewAsType(source, R.id.ivl_exp, "field 'exp'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.ivl_content, "field 'content'", MsgTextView.class);
    target.videoImg = Utils.findRequiredViewAsType(source, R.id.ivl_videoImg, "field 'videoImg'", ImageView.class);
    target.likeType = Utils.findRequiredViewAsType(source, R.id.like_type, "field 'likeType'", TextView.class);
    target.watchNum = Utils.findRequiredViewAsType(source, R.id.watch_num, "field 'watchNum'", TextView.class);
    target.watchLength = Utils.findRequiredViewAsType(source, R.id.watch_length, "field 'watchLength'", TextView.class);
    target.watchFinish = Utils.findRequiredViewAsType(source, R.id.watch_finish, "field 'watchFinish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRecordListAdapter.ViewHolderVideo target = this.target;
    // Nulling this.target before clearing the fields makes a second unbind call hit this check and
    // throw, rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumb = null;
    target.userMsg = null;
    target.exp = null;
    target.content = null;
    target.videoImg = null;
    target.likeType = null;
    target.watchNum = null;
    target.watchLength = null;
    target.watchFinish = null;
  }
}
