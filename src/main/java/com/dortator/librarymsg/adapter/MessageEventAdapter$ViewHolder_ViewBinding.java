/*
 * Binds the six views of a MessageEventAdapter row to the holder's fields by id: avatar, unread
 * badge, nickname, time, online state and message preview. It throws if the layout lacks any of
 * them. unbind clears each field and the stored target, so the binding cannot be used again, and a
 * repeat call throws IllegalStateException.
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

public class MessageEventAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageEventAdapter.ViewHolder target;

  @UiThread
  public MessageEventAdapter$ViewHolder_ViewBinding(MessageEventAdapter.ViewHolder target,
      View source) {
    // target is kept only so that unbind can reach the holder. Setting it to null on the first
    // unbind is what makes unbind single-use.
    this.target = target;

    target.thumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'thumb'", ImageView.class);
    target.msgNum = Utils.findRequiredViewAsType(source, R.id.msgNum, "field 'msgNum'", TextView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.tvOnlineState = Utils.findRequiredViewAsType(source, R.id.tv_online_state, "field 'tvOnlineState'", TextView.class);
    target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageEventAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumb = null;
    target.msgNum = null;
    target.nickname = null;
    target.date = null;
    target.tvOnlineState = null;
    target.msg = null;
  }
}
